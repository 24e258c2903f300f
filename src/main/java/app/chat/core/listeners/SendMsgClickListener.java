/*
 * Lets sent text rows be deleted by a tap; the dialog, the table row removal and the neighbour
 * rebinding all come unchanged from ChatItemDeleteListener.
 */
package app.chat.core.listeners;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;

/**
 * Tapping a sent text asks whether to delete it (see {@link ChatItemDeleteListener}).
 */
public class SendMsgClickListener extends ChatItemDeleteListener {

    /**
     * Creates a new instance of {@link SendMsgClickListener}.
     */
    public SendMsgClickListener(final FakeChatActivity.ChatAdapter adapter,
            final FakeChatActivity.ChatAdapter.ChatViewHolder holder) {
        super(adapter, holder);
    }
}
