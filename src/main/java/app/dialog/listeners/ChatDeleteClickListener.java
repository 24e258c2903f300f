/*
 * Deletes a whole chat from the chat list. onClick asks for confirmation, and Yes runs deleteChat,
 * which clears the chat's database entries before it updates the adapter. msg's table id names
 * both the chat's ChatTables row and its Tbl table.
 */
package app.dialog.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.MainActivity;
import com.zenrilia.fakefacebookchat.model.MsgsList;

/**
 * Asks whether to delete a chat; Yes removes its ChatTables row, drops its Tbl&lt;id&gt; table and
 * takes the row out of the list.
 */
public class ChatDeleteClickListener implements View.OnClickListener {

    public final MainActivity.MsgsAdapter adapter;
    public final MainActivity.MsgsAdapter.ChatViewHolder holder;
    /**
     * The list entry this row shows. deleteChat removes it by object, so it must be the same
     * instance that adapter.items holds.
     */
    public final MsgsList msg;

    /**
     * Creates a new instance of {@link ChatDeleteClickListener}.
     */
    public ChatDeleteClickListener(final MainActivity.MsgsAdapter adapter,
                                   final MainActivity.MsgsAdapter.ChatViewHolder holder,
                                   final MsgsList msg) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(holder.itemView.getContext())
                .setMessage("Delete this chat?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteChat();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Deletes the chat from the database and from the adapter's list.
     */
    public void deleteChat() {
        Context context = holder.itemView.getContext();
        SQLiteDatabase db = context.openOrCreateDatabase("FakeChatDB.db", Context.MODE_PRIVATE, null);
        db.delete("ChatTables", "TableID = ?", new String[]{String.valueOf(msg.getTableId())});
        // IF EXISTS lets the drop succeed even when no Tbl table exists for this id.
        db.execSQL("DROP TABLE IF EXISTS Tbl" + msg.getTableId());
        db.close();

        // The position is read before the removal, so notifyItemRemoved is given the row the item
        // occupied.
        int position = holder.getAdapterPosition();
        adapter.items.remove(msg);
        adapter.notifyItemRemoved(position);
    }
}
