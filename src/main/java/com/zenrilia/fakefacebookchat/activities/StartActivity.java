/*
 * Entry screen whose two buttons open the saved-chat list and the preset contact list. Pressing
 * Back builds a new exit dialog and wires its exit, rate and cancel buttons to listener objects.
 * It then starts loading a Facebook native ad into the static nativeAd field and shows the dialog
 * at once. populateNativeAd and loadAdmobAd are the two ways a loaded ad reaches the dialog's
 * nativeAdFrame. The AdMob path falls back to a FrameAdView image when it fails.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.views.FrameAdView;
import app.config.constants.AdConfig;
import app.dialog.listeners.ExitAppClickListener;
import app.dialog.listeners.NativeBannerAdListener;
import app.dialog.listeners.ReviewAppClickListener;
import app.dialog.listeners.StartDialogDismissListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zenrilia.fakefacebookchat.R;

/**
 * Start screen: opens the saved chats and the preset contacts. Back asks in a dialog whether to
 * exit, with a native ad, a rate button and cancel.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * The exit dialog's native ad. NativeBannerAdListener shows a loaded ad only while it is still
     * this one.
     */
    public static NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    public void openChats(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void openContacts(View view) {
        startActivity(new Intent(this, GirlsListActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The same title is shown in the dialog and handed to the ad listener; loadAdmobAd takes a
        // title of this kind and only logs it.
        String title = "Do you want to exit?";
        // Every Back press makes its own dialog, so each has its own buttons and its own ad frame.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        ((TextView) dialog.findViewById(R.id.exitTitle)).setText(title);
        dialog.findViewById(R.id.exitBtn).setOnClickListener(new ExitAppClickListener(this, dialog));
        dialog.findViewById(R.id.rateBtn).setOnClickListener(new ReviewAppClickListener(this, dialog));
        dialog.findViewById(R.id.cancelBtn).setOnClickListener(new StartDialogDismissListener(this, dialog));

        // Each press replaces the static field, so an ad still loading for an earlier dialog stops
        // being the current one.
        nativeAd = new NativeAd(this, AdConfig.fbPlacementId3);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(new NativeBannerAdListener(this, true, dialog, title))
                .build());
        // The dialog appears before any ad arrives, and the ad frame is filled later from the load
        // callbacks.
        dialog.show();
    }

    /**
     * Shows the loaded native ad in the dialog's ad area.
     */
    public static void populateNativeAd(StartActivity activity, NativeAd nativeAd, Dialog dialog) {
        FrameLayout adFrame = dialog.findViewById(R.id.nativeAdFrame);
        // Clearing first stops a second render, or an AdMob view placed earlier, from stacking in
        // the frame.
        adFrame.removeAllViews();
        adFrame.addView(NativeAdView.render(activity, nativeAd));
    }

    /**
     * AdMob fallback for the dialog's ad area; when it fails too, the house ad fills the area.
     */
    public void loadAdmobAd(Dialog dialog, String title) {
        Log.e("AdMob", "Loading for: " + title);
        // These are final so the anonymous listener can reach the frame and the view when loading
        // ends, after this method has returned.
        final FrameLayout adFrame = dialog.findViewById(R.id.nativeAdFrame);
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AdConfig.nativeAdUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adFrame.removeAllViews();
                adFrame.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // When both ad networks fail, the frame shows a randomly chosen house image
                // instead of staying empty.
                new FrameAdView(StartActivity.this, adFrame).showRandomImage();
            }
        });
        // Loading is asynchronous: this call returns at once, and the frame changes only inside
        // the listener.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
