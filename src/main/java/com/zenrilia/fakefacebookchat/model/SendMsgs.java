/*
 * Holds one outgoing text message. List type 1 selects the sent-text layout, and code keeps the
 * row's stored PicMsgs value.
 */
package com.zenrilia.fakefacebookchat.model;

import app.widget.ListItemTypeHolder;

/**
 * A sent text message (list item type 1).
 */
public class SendMsgs implements ListItemTypeHolder {

    public String text;
    /**
     * The PicMsgs code the row was stored with (0 for text).
     */
    public int code;

    public SendMsgs(String text, int code) {
        this.text = text;
        this.code = code;
    }

    public String getSendMsgs() {
        return text;
    }

    @Override
    public int getListItemType() {
        return 1;
    }
}
