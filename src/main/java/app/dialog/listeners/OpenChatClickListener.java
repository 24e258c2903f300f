/*
 * Opens an existing chat. The tapped chat's name, active-ago text, table id and picture URI go to
 * FakeChatActivity under the same four extra keys that StartChatClickListener sets.
 */
package app.dialog.listeners;

import android.content.Intent;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;
import com.zenrilia.fakefacebookchat.activities.MainActivity;
import com.zenrilia.fakefacebookchat.model.MsgsList;

/**
 * Opens the tapped chat in FakeChatActivity and marks the chat list for a reload, so a name,
 * status or picture changed there shows on return.
 */
public class OpenChatClickListener implements View.OnClickListener {

    public final MainActivity.MsgsAdapter adapter;
    public final MsgsList msg;

    /**
     * Creates a new instance of {@link OpenChatClickListener}.
     */
    public OpenChatClickListener(final MainActivity.MsgsAdapter adapter, final MsgsList msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) v.getContext();
        Intent intent = new Intent(activity, FakeChatActivity.class);
        intent.putExtra("Name", msg.getMsgrName());
        intent.putExtra("ActiveAgo", msg.getActiveAgo());
        intent.putExtra("TableId", msg.getTableId());
        intent.putExtra("Uri", msg.getMsgPic());
        // Set before startActivity, so the flag is already 1 by the time this screen is left.
        activity.reloadFlag = 1;
        activity.startActivity(intent);
    }
}
