/*
 * Receives the result of a splash app-open ad load and stores it on the given SplashActivity
 * instance, not in the static sharedAppOpenAd that AdHelper.initAds fills.
 */
package app.dialog.listeners;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zenrilia.fakefacebookchat.activities.SplashActivity;

/**
 * Keeps the splash's app-open ad in SplashActivity.appOpenAd once it loads.
 */
public class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final SplashActivity activity;

    public SplashAdLoadCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        activity.appOpenAd = appOpenAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared on failure, so a later null check finds no ad rather than one left over from an
        // earlier load.
        activity.appOpenAd = null;
        Log.e("SplashAd", "Failed to load: " + loadAdError.getMessage());
    }
}
