/*
 * Holds one incoming text message. List type 2 selects the received-text layout, and code keeps
 * the stored PicMsgs value beside the text.
 */
package com.zenrilia.fakefacebookchat.model;

import app.widget.ListItemTypeHolder;

/**
 * A received text message (list item type 2).
 */
public class ReceiveMsgs implements ListItemTypeHolder {

    public String text;
    /**
     * The PicMsgs code the row was stored with (0 for text).
     */
    public int code;

    public ReceiveMsgs(String text, int code) {
        this.text = text;
        this.code = code;
    }

    public String getReceiveMsgs() {
        return text;
    }

    @Override
    public int getListItemType() {
        return 2;
    }
}
