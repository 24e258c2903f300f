/*
 * Lists a fixed set of ten names with matching drawable avatars in a vertical RecyclerView, and
 * makes sure the ChatTables SQLite table exists before any row is used. onCreate fills two
 * parallel lists, names and imageIds, and hands them to the inner GirlsAdapter. The adapter binds
 * each position to a name, a circle-cropped image and a StartChatClickListener that receives the
 * adapter and that position.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.listeners.StartChatClickListener;
import app.config.constants.AdConfig;
import app.config.constants.AdHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenrilia.fakefacebookchat.R;

import java.util.ArrayList;

public class GirlsListActivity extends AppCompatActivity {
    /**
     * names and imageIds are parallel: the same index gives one row's name and picture, and the
     * adapter counts rows by names only, so both lists must stay the same length.
     */
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<Integer> imageIds = new ArrayList<>();
    public GirlsAdapter adapter;

    public void back(View view) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girls_list);
        // Two ad calls through AdHelper, for placements fbPlacementId1 and fbPlacementId5, run as
        // the screen opens.
        AdHelper.showAd(this, AdConfig.fbPlacementId1,false);
        AdHelper.showAdOnce(this,AdConfig.fbPlacementId5,true);
        RecyclerView recyclerView = findViewById(R.id.RecyclerViewID);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        // The handle is opened only to make sure ChatTables exists and is closed at once.
        // unique(TableID) makes a plain insert of an existing TableID fail.
        SQLiteDatabase db = openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,unique(TableID));");
        db.close();

        // Names are added in the same order as drawables g1 to g10 below, so "Skylar" pairs with
        // g1 and "Brooklyn" with g10.
        names.add("Skylar");
        names.add("Luna");
        names.add("Scarlett");
        names.add("Victoria");
        names.add("Grace");
        names.add("Nora");
        names.add("Hazel");
        names.add("Stella");
        names.add("Leah");
        names.add("Brooklyn");

        imageIds.add(R.drawable.g1);
        imageIds.add(R.drawable.g2);
        imageIds.add(R.drawable.g3);
        imageIds.add(R.drawable.g4);
        imageIds.add(R.drawable.g5);
        imageIds.add(R.drawable.g6);
        imageIds.add(R.drawable.g7);
        imageIds.add(R.drawable.g8);
        imageIds.add(R.drawable.g9);
        imageIds.add(R.drawable.g10);

        // The adapter keeps references to these same lists rather than copies.
        adapter = new GirlsAdapter(names,imageIds);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Extends the raw RecyclerView.Adapter type, so onBindViewHolder must cast each holder to
     * GirlViewHolder.
     */
    public class GirlsAdapter extends RecyclerView.Adapter {
        public ArrayList<String> items;
        public ArrayList<Integer> itemImages;

        public GirlsAdapter(ArrayList<String> items, ArrayList<Integer> itemImages) {
            this.items = items;
            this.itemImages = itemImages;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            return new GirlViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.girls_list, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            GirlViewHolder holder = (GirlViewHolder) viewHolder;
            holder.nameView.setText(items.get(position));

            // Glide loads the drawable resource id asynchronously and crops it to a circle before
            // placing it in the row's image view.
            Glide.with(GirlsListActivity.this)
                    .load(itemImages.get(position))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imageView);

            // The listener receives the position as it was at bind time, along with the adapter,
            // so it can look up the row's data.
            holder.itemView.setOnClickListener(new StartChatClickListener(GirlsAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            // The row count comes from the names list only.
            return items.size();
        }

        public class GirlViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView imageView;

            /**
             * The name and image views are looked up once per holder and reused each time the row
             * is rebound.
             */
            public GirlViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.MsgName);
                imageView = itemView.findViewById(R.id.SendPicImg);
            }
        }
    }
}
