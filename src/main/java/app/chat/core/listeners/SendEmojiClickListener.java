/*
 * Lets sent emoji rows be deleted by a tap; the dialog, the table row removal and the neighbour
 * rebinding all come unchanged from ChatItemDeleteListener.
 */
package app.chat.core.listeners;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;

/**
 * Tapping a sent emoji asks whether to delete it (see {@link ChatItemDeleteListener}).
 */
public class SendEmojiClickListener extends ChatItemDeleteListener {

    /**
     * Creates a new instance of {@link SendEmojiClickListener}.
     */
    public SendEmojiClickListener(final FakeChatActivity.ChatAdapter adapter,
            final FakeChatActivity.ChatAdapter.ChatViewHolder holder) {
        super(adapter, holder);
    }
}
