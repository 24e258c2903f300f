/*
 * Gives each chat row a tap-to-delete flow. onClick opens a Yes/No dialog, and only Yes runs
 * deleteItem. deleteItem first removes the item's row from the activity's Tbl table in
 * FakeChatDB.db, then removes it from the adapter's messages list. The subclasses add nothing, so
 * every item type is deleted the same way.
 */
package app.chat.core.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;

/**
 * Shared by the chat item listeners: tapping an item asks whether to delete it, and Yes removes
 * it from the list and from the chat's Tbl&lt;tableId&gt; table.
 */
public class ChatItemDeleteListener implements View.OnClickListener {

    /**
     * Owns the messages list that deleteItem shrinks; the list and the table must stay in step for
     * a list position to name the matching row.
     */
    public final FakeChatActivity.ChatAdapter adapter;
    public final FakeChatActivity.ChatAdapter.ChatViewHolder holder;

    /**
     * Creates a new instance of {@link ChatItemDeleteListener}.
     */
    public ChatItemDeleteListener(final FakeChatActivity.ChatAdapter adapter,
                                  final FakeChatActivity.ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(holder.itemView.getContext())
                .setMessage("Delete this message?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Deletes the holder's current item. The list mirrors the table in rowid order, so the item
     * at position n is the n-th row. The neighbours are rebound because their bubble shapes and
     * avatars depend on this item.
     */
    public void deleteItem() {
        // Read when Yes is tapped, not when the listener was made, so it still points at this item
        // after earlier rows have been deleted.
        int position = holder.getAdapterPosition();
        FakeChatActivity activity = (FakeChatActivity) holder.itemView.getContext();
        String table = "Tbl" + activity.tableId;

        SQLiteDatabase db = activity.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        // OFFSET picks the row by its rank in rowid order rather than by its rowid value, because
        // deletions leave gaps; with rowids 1, 2 and 4 and position 2, the subquery yields 4.
        db.execSQL("DELETE FROM " + table + " WHERE rowid = (SELECT rowid FROM " + table
                + " ORDER BY rowid LIMIT 1 OFFSET ?)", new Object[]{position});
        db.close();

        // The list item is removed only after the table row, so the same position is used for both
        // while they still match.
        adapter.messages.remove(position);
        adapter.notifyItemRemoved(position);
        if (position > 0) {
            // Two neighbours may change. The item before now has a new next neighbour, and the
            // item that moved into position has a new previous one. Each check skips a neighbour
            // that does not exist: removing the last item rebinds only position - 1, and removing
            // the only item rebinds nothing.
            adapter.notifyItemChanged(position - 1);
        }
        if (position < adapter.messages.size()) {
            adapter.notifyItemChanged(position);
        }
    }
}
