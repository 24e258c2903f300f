/*
 * Shows the saved fake chats in a vertical list and opens the screen for adding a new one. The
 * chats are read from the ChatTables table of the private FakeChatDB.db database. onCreate creates
 * that table if it is missing, loads every row into the shared chats list and wraps that same list
 * in MsgsAdapter. When AddChatActivity returns result 1 for request 1, onActivityResult appends
 * one row to the list and refreshes the adapter. newChat shows an ad from the static slots held by
 * SplashActivity, or a progress dialog, and opens AddChatActivity from that dismissal. onResume
 * recreates the activity when reloadFlag is 1.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.constants.AdConfig;
import app.config.constants.AdHelper;
import app.ads.views.InterstitialAdDialog;
import app.dialog.listeners.ChatDeleteClickListener;
import app.dialog.listeners.OpenChatClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenrilia.fakefacebookchat.BuildConfig;
import com.zenrilia.fakefacebookchat.R;
import com.zenrilia.fakefacebookchat.model.MsgsList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds one MsgsList per ChatTables row, in the order the cursor returns them. The same list
     * instance is given to MsgsAdapter, so adding here and then notifying the adapter updates the
     * screen. It is typed as Object, so the adapter casts each item back to MsgsList.
     */
    public List<Object> chats = new ArrayList<>();
    /**
     * Assigned in onCreate; onActivityResult calls notifyDataSetChanged on it, so it must be set
     * before a result arrives.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Read in onResume, where only the value 1 triggers recreate; in this class it keeps its
     * initial 0.
     */
    public int reloadFlag=0;

    /**
     * Click handler for the overflow button: shows main_menu anchored to the tapped view. The
     * listener returns true for every click, including ids that have no case.
     */
    public void more(View view) {
        PopupMenu popupMenu = new PopupMenu(this,view);
        popupMenu.getMenuInflater().inflate(R.menu.main_menu,popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                Intent intent;
                switch (id)
                {
                    // Tries the store app's market URI first; if no activity handles it,
                    // ActivityNotFoundException falls back to the web listing for the same
                    // application id.
                    case R.id.rateUs :
                        intent = null;
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID));
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
                            startActivity(intent);
                        }
                        break;

                    case R.id.privacy :

                        // Opens the privacy policy inside the app instead of leaving it.
                        intent =new Intent(MainActivity.this,PrivacyWebActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.moreApps :

                        // Same store-app-then-web fallback as rate us, but this searches the
                        // publisher's apps.
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://search?q=pub:'ExampleStudio'"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://play.google.com/store/search?q='ExampleStudio'&c=apps"));
                            startActivity(intent);
                        }
                        break;

                }

                return true;
            }

        });
        popupMenu.show();
    }

    /**
     * Click handler for starting a new chat. It branches on premiumUser and on whether
     * SplashActivity.interstitialB and SplashActivity.sharedAppOpenAd are ready. Each branch opens
     * AddChatActivity with request code 1 from a dismissal callback, not directly, so the chat
     * screen appears only after the ad or the dialog closes.
     */
    public void newChat(View view)
    {
        InterstitialAd adToShow;
        // Placement for a fresh interstitial when the preloaded one is not ready; it is the same
        // placement SplashActivity uses for interstitialB.
        String placementId = AdConfig.fbPlacementId7;
        String mainAdUnitId;
        // Created up front but shown only on branches where no ad can be displayed; its
        // dismissCallback then opens AddChatActivity.
        final InterstitialAdDialog progressDialog = new InterstitialAdDialog(this);

        // alternate between the two app open ad units on each call
        if (AdHelper.adToggle==0) {
            // With adToggle 0, this call uses the primary unit id and sets the toggle to 1, so the
            // next call uses the alternate id. The toggle is static in AdHelper, so any other code
            // reading it sees the same sequence.
            mainAdUnitId = AdConfig.interstitialAdUnitId;
            AdHelper.adToggle=1;

        } else {
            mainAdUnitId = AdConfig.interstitialAdUnitIdAlt;
            AdHelper.adToggle=0;
        }
        // The interstitial preloaded by SplashActivity.loadAdsThenStart; it stays null if that
        // method has not run.
        adToShow=SplashActivity.interstitialB;

        // Premium users get the app-open ad first and the interstitial only as a fallback; the
        // else branch reverses that preference.
        if(AdConfig.premiumUser)
        {
            // No app-open ad is cached, so one starts loading into the shared slot for a later
            // call. This call falls back to the interstitial or the progress dialog.
            if (SplashActivity.sharedAppOpenAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                AppOpenAd.load(this, mainAdUnitId, adRequest,new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        SplashActivity.sharedAppOpenAd = appOpenAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        SplashActivity.sharedAppOpenAd = null;
                    }
                });

                // The preloaded interstitial is missing or not loaded. A new one is requested but
                // not kept or shown, and the progress dialog takes its place.
                if (adToShow == null || !adToShow.isAdLoaded()) {
                    InterstitialAd interstitialAd=new InterstitialAd(this,placementId);
                    interstitialAd.loadAd();
                    progressDialog.show();
                    progressDialog.dismissCallback = new InterstitialAdDialog.DismissCallback() {
                        @Override
                        public void onClose() {
                            startActivityForResult(new Intent(MainActivity.this,AddChatActivity.class),1);
                        }
                    };
                }
                else
                {
                    // The preloaded interstitial is ready. The listener is attached through a load
                    // config and show is called at once.
                    InterstitialAd interstitialAd = adToShow;
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            interstitialAd.loadAd();
                            // interstitialAd is the same object as SplashActivity.interstitialB,
                            // so the loadAd just above refills the shared slot for the next
                            // newChat call before the chat screen opens.
                            startActivityForResult(new Intent(MainActivity.this,AddChatActivity.class),1);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
                    interstitialAd.show();
                }
                // The app-open load above completes asynchronously, so the slot is still null
                // here. Returning keeps this call from reaching the show at the end of the premium
                // branch.
                return;
            } else {
                // An app-open ad is cached. Its dismissal loads a replacement with the same unit
                // id into the shared slot and then opens AddChatActivity. The ad itself is shown
                // right after this if/else.
                SplashActivity.sharedAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // mainAdUnitId is assigned exactly once in the if/else above, so it is
                        // effectively final and the inner callback can capture it.
                        AppOpenAd.load(MainActivity.this, mainAdUnitId, new AdRequest.Builder().build(),
                                new AppOpenAd.AppOpenAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                                        SplashActivity.sharedAppOpenAd = appOpenAd;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // Clearing the slot on failure sends the next newChat call
                                        // down the load path again.
                                        SplashActivity.sharedAppOpenAd = null;
                                    }
                                });
                        startActivityForResult(new Intent(MainActivity.this,AddChatActivity.class),1);
                    }
                });
            }
            // Reached only when sharedAppOpenAd was non-null on entry, because the null case
            // returned above.
            SplashActivity.sharedAppOpenAd.show(MainActivity.this);
        }
        else {
            // Non-premium user with no ready interstitial. A fresh interstitial starts loading but
            // is not stored. The cached app-open ad is used if present; otherwise one is requested
            // and the progress dialog stands in.
            if (adToShow == null || !adToShow.isAdLoaded()) {
                InterstitialAd interstitialAd = new InterstitialAd(this,placementId);
                interstitialAd.loadAd();
                if (SplashActivity.sharedAppOpenAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AppOpenAd.load(this, mainAdUnitId, adRequest,
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                                    SplashActivity.sharedAppOpenAd = appOpenAd;
                                }
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    SplashActivity.sharedAppOpenAd = null;
                                }
                            });
                    progressDialog.show();
                    progressDialog.dismissCallback = new InterstitialAdDialog.DismissCallback() {
                        @Override
                        public void onClose() {
                            startActivityForResult(new Intent(MainActivity.this,AddChatActivity.class),1);
                        }
                    };
                    // Returns for the same reason as in the premium branch: the slot is still null
                    // while the load is in flight.
                    return;
                }
                else
                {
                    // Same refill-then-open dismissal flow as in the premium branch.
                    SplashActivity.sharedAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            AppOpenAd.load(MainActivity.this, mainAdUnitId, new AdRequest.Builder().build(),
                                    new AppOpenAd.AppOpenAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                                            SplashActivity.sharedAppOpenAd = appOpenAd;
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            SplashActivity.sharedAppOpenAd = null;
                                        }
                                    });
                            startActivityForResult(new Intent(MainActivity.this,AddChatActivity.class),1);
                        }
                    });
                }
                // Only the non-null app-open branch reaches this show.
                SplashActivity.sharedAppOpenAd.show(MainActivity.this);
            } else {
                // Non-premium user with a loaded interstitial. This is the same attach, show and
                // reload-on-dismiss flow as the premium fallback.
                InterstitialAd interstitialAd = adToShow;
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        interstitialAd.loadAd();
                        startActivityForResult(new Intent(MainActivity.this,AddChatActivity.class),1);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
                interstitialAd.show();

            }
        }
    }
    /**
     * AddChatActivity reports a saved chat with request code 1 and result code 1; any other pair
     * leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==1)
        {
            // Opens the same database file and table that onCreate created.
            SQLiteDatabase db=openOrCreateDatabase("FakeChatDB.db",MODE_PRIVATE,null);
            Cursor cursor=db.rawQuery("Select * from ChatTables",null);
            cursor.moveToLast();
            // The last row of an unordered SELECT is taken as the new chat, so only one item is
            // appended instead of reloading every row. The table must hold at least one row when
            // this runs. Columns are read by position in CREATE TABLE order: name, TableID,
            // picture, active-ago text.
            String name = cursor.getString(0);
            int tableId = cursor.getInt(1);
            String pic = cursor.getString(2);
            String activeAgo = cursor.getString(3);
            MsgsList msgs=new MsgsList(name,tableId,pic,activeAgo);
            chats.add(msgs);
            cursor.close();
            db.close();
            // Rebinds every visible row, including the item just appended at the end.
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Loads a banner ad, asks for storage permissions when needed, then fills the list from the
     * database.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdHelper.loadBannerAd(this,AdConfig.fbPlacementId2,true);

        // Runtime permission prompts apply from API 23. The list below loads whether or not the
        // user grants them.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };

            if (checkSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.RecyclerViewID);
        // Tells RecyclerView that item changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        SQLiteDatabase db=openOrCreateDatabase("FakeChatDB.db", MODE_PRIVATE, null);
        // IF NOT EXISTS lets the first launch start with an empty table. unique(TableID) makes an
        // insert of a second row with an existing TableID fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatTables(MsgName String,TableID INT,MsgPic String,ActiveAgo String,unique(TableID));");
        Cursor cursor=db.rawQuery("Select * from ChatTables", null);
        // On an empty table, moveToFirst returns false and isAfterLast is true, so the loop body
        // never runs and chats stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(0);
            int tableId = cursor.getInt(1);
            String pic = cursor.getString(2);
            String activeAgo = cursor.getString(3);
            MsgsList msgs=new MsgsList(name,tableId,pic,activeAgo);
            chats.add(msgs);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        // The adapter keeps the chats list itself, which is what lets onActivityResult add rows by
        // appending to chats.
        adapter = new MsgsAdapter(chats);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Click handler set from the layout; it behaves like the system back action.
     */
    public  void  back(View view)
    {
        onBackPressed();
    }

    /**
     * An inner (non-static) class, so bindings can use MainActivity.this as the Glide context. It
     * has a single view type.
     */
    public class MsgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Object> items;

        public class ChatViewHolder extends RecyclerView.ViewHolder {
            public View rowView;
            public ImageView pictureView, moreButton;
            public TextView nameText;
            public ChatViewHolder(View v) {
                super(v);
                rowView = v;
                nameText = v.findViewById(R.id.MsgName);
                moreButton = v.findViewById(R.id.more);
                pictureView = v.findViewById(R.id.SendPicImg);
            }
        }

        public MsgsAdapter(List<Object> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passes the parent for layout parameters and false for attaching, because
            // RecyclerView attaches the row itself.
            return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The casts hold because onCreateViewHolder only builds ChatViewHolder and this class
            // only adds MsgsList objects to chats.
            ChatViewHolder viewHolder = (ChatViewHolder) holder;
            MsgsList msg = (MsgsList) items.get(position);
            viewHolder.nameText.setText(msg.getMsgrName());
            // Loads the stored picture value into the row with a circular crop.
            Glide.with(MainActivity.this).load(msg.getMsgPic()).apply(RequestOptions.circleCropTransform()).into(viewHolder.pictureView);
            // Both listeners are replaced on every bind, so a recycled row acts on the msg
            // currently bound to it.
            viewHolder.rowView.setOnClickListener(new OpenChatClickListener(this, msg));
            viewHolder.moreButton.setOnClickListener(new ChatDeleteClickListener (this,viewHolder,msg));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // recreate builds a new instance whose reloadFlag starts at 0, so the reload from the
        // database runs once and does not loop.
        if (reloadFlag ==1)
        {
            recreate();
        }

    }
}
