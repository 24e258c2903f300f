/*
 * Shows a four-column grid of emoji drawables. onCreate looks up resources named z1 to z276 by
 * name and stores their IDs in emojiIds. EmojiAdapter loads each ID with Glide into an inflated
 * emoji_list cell and gives the image an ImageChoiceClickListener built from the adapter and
 * holder.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import app.dialog.listeners.ImageChoiceClickListener;

import com.zenrilia.fakefacebookchat.R;

import java.util.ArrayList;
import java.util.List;

public class AddEmojisActivity extends AppCompatActivity {

    /**
     * Drawable IDs in grid order; position 0 holds z1.
     */
    public List<Integer> emojiIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emojis);

        RecyclerView recyclerView = findViewById(R.id.RecyclerViewID);
        recyclerView.setHasFixedSize(true);

        // Span count 4 puts four emojis in a row, so 276 items fill 69 rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        // Add emoji Ids To List
        for (int i = 1; i<277 ; i++){
            // getIdentifier returns 0 for a name with no drawable, and that 0 is still added, so
            // the list always holds 276 entries.
            emojiIds.add(getResources().getIdentifier("z"+i, "drawable", getPackageName()));
        }

        RecyclerView.Adapter adapter = new EmojiAdapter(emojiIds);

        recyclerView.setAdapter(adapter);
    }


    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>{

        public List<Integer> items;

        public EmojiAdapter(List<Integer> items) {
            this.items = items;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_list, parent, false));
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            // Each item is a drawable resource ID, which Glide loads as a resource.
            Glide.with(AddEmojisActivity.this).load(items.get(position))
                    .into(holder.emojiImage);

            // Add onclick listener to image
            holder.emojiImage.setOnClickListener(new ImageChoiceClickListener(this, holder));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public ImageView emojiImage;

            public EmojiViewHolder(View emojiView) {
                super(emojiView);
                emojiImage = emojiView.findViewById(R.id.imageView);

            }
        }

    }


}
