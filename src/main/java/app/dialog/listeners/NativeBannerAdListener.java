/*
 * Receives Facebook ads SDK native-ad callbacks for a dialog in StartActivity. On load it fills
 * the dialog through StartActivity.populateNativeAd, and on failure it can fall back to
 * StartActivity.loadAdmobAd with the same dialog and title. Only onError and onAdLoaded act; the
 * other callbacks are empty.
 */
package app.dialog.listeners;

import android.app.Dialog;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.zenrilia.fakefacebookchat.activities.StartActivity;

public class NativeBannerAdListener implements NativeAdListener {

    public final String title;
    public final Dialog dialog;
    public final boolean reloadOnError;
    public final StartActivity activity;

    /**
     * Creates a new instance of {@link NativeBannerAdListener}.
     */
    public NativeBannerAdListener(final StartActivity activity, final boolean reloadOnError,
                                  final Dialog dialog, final String title) {
        this.activity = activity;
        this.reloadOnError = reloadOnError;
        this.dialog = dialog;
        this.title = title;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Called when an ad fails to load.
        if (reloadOnError) {
            // The fallback runs only when reloadOnError was set, and the failure is logged in both
            // cases.
            activity.loadAdmobAd(dialog, title);
        }
        Log.e("NativeBanner", "Failed to load");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Called when an ad is successfully loaded.
        Log.e("NativeBanner", "Load Ads");
        NativeAd nativeAd = StartActivity.nativeAd;
        // Ignores callbacks for any ad other than the one held in StartActivity.nativeAd, for
        // example a stale load that finishes after a newer request replaced it.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        StartActivity.populateNativeAd(activity, nativeAd, dialog);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
