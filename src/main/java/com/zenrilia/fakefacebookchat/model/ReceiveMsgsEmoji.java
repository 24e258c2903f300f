/*
 * Incoming emoji row. The string is an android.resource URI that can go straight to image loading,
 * and type 7 selects its layout.
 */
package com.zenrilia.fakefacebookchat.model;

import app.widget.ListItemTypeHolder;

/**
 * A received emoji or like, held as its resource URI (list item type 7).
 */
public class ReceiveMsgsEmoji implements ListItemTypeHolder {

    public String uri;

    public ReceiveMsgsEmoji(String uri) {
        this.uri = uri;
    }

    public String getReceiveMsgEmoji() {
        return uri;
    }

    @Override
    public int getListItemType() {
        return 7;
    }
}
