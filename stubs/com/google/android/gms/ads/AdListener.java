package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads banner listener; callers override what they need. */
public abstract class AdListener {

    /**
     * Only these two callbacks exist here; the library's AdListener also has onAdClicked,
     * onAdClosed, onAdImpression and onAdOpened.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
