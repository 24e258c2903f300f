package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view: an empty FrameLayout; nothing ever fills, every
 * load reports LoadAdError(3, "No fill") to the listener on the main thread.
 */
public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** Nothing ever fills, so the size is not kept. */
    public void setAdSize(AdSize size) {
    }

    /** Nothing ever fills, so the unit id is not kept. */
    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The library requires the ad size and unit id to be set before loading and throws otherwise;
     * this stub never checks them.
     */
    public void loadAd(AdRequest request) {
        final AdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailedToLoad(new LoadAdError(3, "No fill"));
            }
        });
    }
}
