/*
 * Handles a tap in the emoji picker grid. The tapped item's entry in adapter.items is turned into
 * an android.resource URI and handed back to the screen that opened the picker.
 */
package app.dialog.listeners;

import android.content.Intent;
import android.view.View;

import com.zenrilia.fakefacebookchat.activities.AddEmojisActivity;

/**
 * Returns the tapped emoji to the chat with result code 8 and "EmojiUrl" set to its
 * android.resource URI, then closes the picker.
 */
public class ImageChoiceClickListener implements View.OnClickListener {

    public final AddEmojisActivity.EmojiAdapter adapter;
    public final AddEmojisActivity.EmojiAdapter.EmojiViewHolder holder;

    /**
     * Creates a new instance of {@link ImageChoiceClickListener}.
     */
    public ImageChoiceClickListener(final AddEmojisActivity.EmojiAdapter adapter,
                                    final AddEmojisActivity.EmojiAdapter.EmojiViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, so the URI matches the item the holder currently shows.
        int position = holder.getAdapterPosition();
        AddEmojisActivity activity = (AddEmojisActivity) holder.itemView.getContext();
        Intent data = new Intent();
        // The item's value becomes the last path segment of the URI, following the package name.
        data.putExtra("EmojiUrl", "android.resource://" + activity.getPackageName() + "/"
                + adapter.items.get(position));
        // The result reaches the caller only if the picker was started for a result; finish then
        // returns control to the caller.
        activity.setResult(8, data);
        activity.finish();
    }
}
