/*
 * Holds one preformatted date or time string for the chat list; type 5 makes the list use its
 * date-row layout.
 */
package com.zenrilia.fakefacebookchat.model;

import app.widget.ListItemTypeHolder;

/**
 * A date/time row between messages (list item type 5).
 */
public class MsgDate implements ListItemTypeHolder {

    public String date;

    public MsgDate(String date) {
        this.date = date;
    }

    public String getMsgDate() {
        return date;
    }

    @Override
    public int getListItemType() {
        return 5;
    }
}
