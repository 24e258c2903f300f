package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads full-screen callback; callers override what they need. */
public class FullScreenContentCallback {

    /**
     * The library's callback also has other hooks, such as onAdShowedFullScreenContent and
     * onAdFailedToShowFullScreenContent.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
