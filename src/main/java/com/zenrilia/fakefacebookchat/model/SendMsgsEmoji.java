/*
 * Outgoing emoji row whose string is an android.resource URI, in the form the emoji picker
 * returns; type 6 selects its layout.
 */
package com.zenrilia.fakefacebookchat.model;

import app.widget.ListItemTypeHolder;

/**
 * A sent emoji or like, held as its resource URI (list item type 6).
 */
public class SendMsgsEmoji implements ListItemTypeHolder {

    public String uri;

    public SendMsgsEmoji(String uri) {
        this.uri = uri;
    }

    public String getSendMsgEmoji() {
        return uri;
    }

    @Override
    public int getListItemType() {
        return 6;
    }
}
