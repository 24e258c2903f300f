/*
 * Outgoing picture row holding a file path, such as /sdcard/p1.jpg after a gallery pick; type 3
 * selects its layout.
 */
package com.zenrilia.fakefacebookchat.model;

import app.widget.ListItemTypeHolder;

/**
 * A sent picture, held as its file path (list item type 3).
 */
public class SendMsgsPic implements ListItemTypeHolder {

    public String path;

    public SendMsgsPic(String path) {
        this.path = path;
    }

    public String getSendMsgPics() {
        return path;
    }

    @Override
    public int getListItemType() {
        return 3;
    }
}
