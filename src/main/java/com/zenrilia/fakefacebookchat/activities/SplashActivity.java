/*
 * Startup screen. It goes full screen, starts loading an app-open ad, and after four seconds
 * either sends a GET request (when a network is connected) or opens StartActivity. Its static
 * fields hold three interstitials and a shared app-open ad that MainActivity and SetNameActivity
 * read after this screen is gone. loadAdsThenStart fills the interstitial slots, then either shows
 * appOpenAd in test mode or opens StartActivity.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.config.constants.AdConfig;
import app.dialog.listeners.SplashAdLoadCallback;
import app.dialog.listeners.SplashHolder;
import app.dialog.listeners.SystemUiVisibilityListener;

import com.androidnetworking.common.ANRequest;
import com.facebook.ads.InterstitialAd;
import com.zenrilia.fakefacebookchat.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so these slots outlive this activity; each is filled with its own placement in
     * loadAdsThenStart and stays null until then.
     */
    public static InterstitialAd interstitialA;
    public static InterstitialAd interstitialB;
    public static InterstitialAd interstitialC;
    /**
     * Shared with MainActivity, which shows it, reloads it after each dismissal and sets it to
     * null when a load fails.
     */
    public static AppOpenAd sharedAppOpenAd;
    /**
     * Instance-level app-open ad, shown by loadAdsThenStart in test mode when non-null.
     */
    public AppOpenAd appOpenAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View decorView = getWindow().getDecorView();
        // Immersive sticky mode hides the status and navigation bars, and the listener set on the
        // next statement receives visibility changes.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener (SplashActivity.this,decorView));

        setContentView(R.layout.activity_splash);

        String adUnitId = AdConfig.interstitialAdUnitId;
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result of this load is handled by SplashAdLoadCallback.
        AppOpenAd.load(this, adUnitId, adRequest,new SplashAdLoadCallback(this));

        // new Handler() binds to the main looper because onCreate runs on the main thread, so run
        // executes there after 4000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // getActiveNetworkInfo returns null when there is no network, so it is checked
                // before isConnected.
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {

                        // The string response goes to SplashHolder; without a connection the app
                        // goes straight to StartActivity instead.
                        String url = "https://www.backend.example/cric/mobile-api/examplestudio/Fakechat.php?v_code=3";
                        new ANRequest.GetRequestBuilder(url).build()
                                .getAsString(new SplashHolder(SplashActivity.this));
                }
                else
                {
                    openStartActivity();
                }

            }
        }, 4000);
    }
    /**
     * Each call replaces all three interstitial slots with new objects and starts loading them.
     */
    public void loadAdsThenStart() {
        interstitialA=new InterstitialAd(this, AdConfig.fbPlacementId6);
        interstitialA.loadAd();
        interstitialB=new InterstitialAd(this,AdConfig.fbPlacementId7);
        interstitialB.loadAd();
        interstitialC=new InterstitialAd(this,AdConfig.fbPlacementId8);
        interstitialC.loadAd();

        // Test mode only. A ready appOpenAd is shown and StartActivity opens when it is dismissed;
        // the early return keeps StartActivity from opening twice. Without one, a load into
        // sharedAppOpenAd starts and the code falls through.
        if(AdConfig.testMode) {
            if (appOpenAd!=null) {
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        openStartActivity();
                    }
                });
                appOpenAd.show(this);
                return;
            }
            else
            {
                String adUnitId = AdConfig.interstitialAdUnitId;
                AdRequest adRequest = new AdRequest.Builder().build();
                AppOpenAd.load(this, adUnitId, adRequest,new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        sharedAppOpenAd = appOpenAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        sharedAppOpenAd = null;
                    }
                });
            }
         }

        // Reached outside test mode, and in test mode when no appOpenAd was ready.
        openStartActivity();

    }
    /**
     * finish removes the splash screen from the back stack, so pressing back in StartActivity does
     * not return here.
     */
    public void openStartActivity() {
        startActivity(new Intent(SplashActivity.this, StartActivity.class));
        finish();
    }
}
