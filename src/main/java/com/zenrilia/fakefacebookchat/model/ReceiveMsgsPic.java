/*
 * Incoming picture row that holds a file path on the device; type 4 selects the received-picture
 * layout in the chat list.
 */
package com.zenrilia.fakefacebookchat.model;

import app.widget.ListItemTypeHolder;

/**
 * A received picture, held as its file path (list item type 4).
 */
public class ReceiveMsgsPic implements ListItemTypeHolder {

    public String path;

    public ReceiveMsgsPic(String path) {
        this.path = path;
    }

    public String getReceiveMsgPics() {
        return path;
    }

    @Override
    public int getListItemType() {
        return 4;
    }
}
