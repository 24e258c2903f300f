/*
 * Gives date rows the same tap, confirm and delete behaviour as every other chat item, with no
 * state or methods of its own.
 */
package app.chat.core.listeners;

import com.zenrilia.fakefacebookchat.activities.FakeChatActivity;

/**
 * Tapping a date row asks whether to delete it (see {@link ChatItemDeleteListener}).
 */
public class DateClickListener extends ChatItemDeleteListener {

    /**
     * Creates a new instance of {@link DateClickListener}.
     */
    public DateClickListener(final FakeChatActivity.ChatAdapter adapter,
            final FakeChatActivity.ChatAdapter.ChatViewHolder holder) {
        super(adapter, holder);
    }
}
