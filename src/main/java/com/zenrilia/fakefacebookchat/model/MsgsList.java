/*
 * Plain holder for one chat-list entry, filled from a ChatTables row. The list shows its name,
 * picture and status, and opens the chat by tableId.
 */
package com.zenrilia.fakefacebookchat.model;

/**
 * One saved chat, a row of ChatTables: contact name, TableID of its Tbl&lt;id&gt; table, picture
 * URI or path, and activity status.
 */
public class MsgsList {

    public String name;
    /**
     * This id is also the suffix of the chat's message table, so id 7 means table Tbl7.
     */
    public int tableId;
    public String pic;
    public String activeAgo;

    public MsgsList(String name, int tableId, String pic, String activeAgo) {
        this.name = name;
        this.tableId = tableId;
        this.pic = pic;
        this.activeAgo = activeAgo;
    }

    public String getMsgrName() {
        return name;
    }

    public int getTableId() {
        return tableId;
    }

    public String getMsgPic() {
        return pic;
    }

    public String getActiveAgo() {
        return activeAgo;
    }
}
