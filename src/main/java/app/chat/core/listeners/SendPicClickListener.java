/*
 * Lets sent picture rows be deleted by a tap; the dialog, the table row removal and the neighbour
 * rebinding all come unchanged from ChatItemDeleteListener.
 */
package app.chat.core.listeners;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;

/**
 * Tapping a sent picture asks whether to delete it (see {@link ChatItemDeleteListener}).
 */
public class SendPicClickListener extends ChatItemDeleteListener {

    /**
     * Creates a new instance of {@link SendPicClickListener}.
     */
    public SendPicClickListener(final FakeChatActivity.ChatAdapter adapter,
            final FakeChatActivity.ChatAdapter.ChatViewHolder holder) {
        super(adapter, holder);
    }
}
