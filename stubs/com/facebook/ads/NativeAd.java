package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network native ad: nothing ever fills; every load reports
 * AdError(1001, "No fill") to the config's listener on the main thread, and the text getters are empty.
 */
public class NativeAd implements Ad {

    /**
     * The placement id is ignored, unlike the library's NativeAd, which requests an ad for it, so
     * every instance behaves the same.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener target = config == null ? null : config.listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(NativeAd.this, new AdError(1001, "No fill"));
            }
        });
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /** Empty: nothing ever loads. */
    public String getAdvertiserName() {
        return "";
    }

    /** Empty: nothing ever loads. */
    public String getAdBodyText() {
        return "";
    }

    /** Empty: nothing ever loads. */
    public String getAdCallToAction() {
        return "";
    }

    public static class NativeAdLoadConfigBuilder {

        private NativeAdListener listener;

        private NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener l) {
            this.listener = l;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {

        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
