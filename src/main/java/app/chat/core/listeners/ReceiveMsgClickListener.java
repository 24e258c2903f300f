/*
 * Lets received text rows be deleted by a tap; the dialog, the table row removal and the neighbour
 * rebinding all come unchanged from ChatItemDeleteListener.
 */
package app.chat.core.listeners;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;

/**
 * Tapping a received text asks whether to delete it (see {@link ChatItemDeleteListener}).
 */
public class ReceiveMsgClickListener extends ChatItemDeleteListener {

    /**
     * Creates a new instance of {@link ReceiveMsgClickListener}.
     */
    public ReceiveMsgClickListener(final FakeChatActivity.ChatAdapter adapter,
            final FakeChatActivity.ChatAdapter.ChatViewHolder holder) {
        super(adapter, holder);
    }
}
