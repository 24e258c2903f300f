package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network interstitial: nothing ever fills; every load reports
 * AdError(1001, "No fill") to the current listener on the main thread, and show() has nothing to show.
 */
public class InterstitialAd implements Ad {

    /** Last listener given through a load config; null until one is given. */
    private InterstitialAdListener listener;

    /**
     * The placement id is ignored, unlike the library's InterstitialAd, which requests an ad for
     * it, so every instance behaves the same.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads with the last listener given; with none, nothing is reported. */
    public void loadAd() {
        final InterstitialAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(InterstitialAd.this, new AdError(1001, "No fill"));
            }
        });
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        if (config != null) {
            listener = config.listener;
        }
        loadAd();
    }

    /** Always false: nothing ever fills. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Always false: nothing is loaded to show. */
    public boolean show() {
        return false;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public static class InterstitialAdLoadConfigBuilder {

        private InterstitialAdListener listener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener l) {
            this.listener = l;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {

        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
