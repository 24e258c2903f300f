/*
 * Lets one chat adapter hold mixed rows by asking each item for its numeric type code.
 */
package app.widget;

/**
 * An item of the chat list. Its type picks the row layout and the bind branch: 1 sent text,
 * 2 received text, 3 sent picture, 4 received picture, 5 date, 6 sent emoji, 7 received emoji.
 */
public interface ListItemTypeHolder {

    int getListItemType();
}
