/*
 * Turns a tap on a preset contact into an open chat. The contact's picture URI is looked up in
 * ChatTables. If a row is found, the saved chat is reused; otherwise a new row is inserted with
 * the next table id. Both paths then start FakeChatActivity with the same four extras.
 */
package app.dialog.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;
import com.zenrilia.fakefacebookchat.activities.GirlsListActivity;

/**
 * Opens the chat of a preset contact. The contact's ChatTables row is found by its picture URI,
 * which chats made in AddChatActivity never have, and is created on the first tap.
 */
public class StartChatClickListener implements View.OnClickListener {

    public final GirlsListActivity.GirlsAdapter adapter;
    /**
     * Fixed when the listener is bound, so it must still index both items and itemImages at tap
     * time.
     */
    public final int position;

    /**
     * Creates a new instance of {@link StartChatClickListener}.
     */
    public StartChatClickListener(final GirlsListActivity.GirlsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        String name = adapter.items.get(position);
        // The picture URI is the lookup key, so contacts that share one image resource would also
        // share one chat.
        String pictureUri = "android.resource://" + context.getPackageName() + "/"
                + adapter.itemImages.get(position);
        String activeAgo = "Active now";
        int tableId;

        SQLiteDatabase db = context.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("SELECT MsgName, TableID, ActiveAgo FROM ChatTables WHERE MsgPic = ? LIMIT 1",
                new String[]{pictureUri});
        if (cursor.moveToFirst()) {
            // A saved row wins, so its stored name and status replace the preset name and the
            // "Active now" default.
            name = cursor.getString(0);
            tableId = cursor.getInt(1);
            activeAgo = cursor.getString(2);
        } else {
            // MAX of an empty table is NULL, which getInt reads as 0, so the first id is 1.
            Cursor max = db.rawQuery("SELECT MAX(TableID) FROM ChatTables", null);
            max.moveToFirst();
            // Example: with ids 1, 2 and 5 in use the new id is 6; gaps are not reused.
            tableId = max.getInt(0) + 1;
            max.close();

            ContentValues values = new ContentValues();
            values.put("MsgName", name);
            values.put("TableID", tableId);
            values.put("MsgPic", pictureUri);
            values.put("ActiveAgo", activeAgo);
            // Only the ChatTables row is written here; no Tbl table is created.
            db.insert("ChatTables", null, values);
        }
        // Both cursors and the database are closed before the chat screen starts.
        cursor.close();
        db.close();

        Intent intent = new Intent(context, FakeChatActivity.class);
        intent.putExtra("Name", name);
        intent.putExtra("ActiveAgo", activeAgo);
        intent.putExtra("TableId", tableId);
        intent.putExtra("Uri", pictureUri);
        context.startActivity(intent);
    }
}
