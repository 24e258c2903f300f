/*
 * Loads Facebook Audience Network banners, native ads and interstitials, and a Google app-open ad,
 * each through a listener that acts when the network answers. When a load fails and the caller
 * allows it, a bundled house ad view stands in. The interstitial paths end in showHouseAd and
 * afterAd. afterAd starts the next screen and finishes the current one once the ad, real or house,
 * has been closed. Static fields carry state across screens for the life of the process.
 */
package app.config.constants;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.views.BannerAdView;
import app.ads.views.FrameAdView;
import app.ads.views.InterstitialAdDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zenrilia.fakefacebookchat.R;
import com.zenrilia.fakefacebookchat.activities.SplashActivity;

/**
 * Puts ads on a screen. Each network ad falls back to a bundled house ad when it fails to load,
 * where the caller asks for one.
 */
public class AdHelper {
    /**
     * Shared by every screen that alternates between the two ad unit ids, so the alternation runs
     * across screens.
     */
    public static int adToggle = 0;
    /**
     * Set once showAdOnce has shown an interstitial; it stays set for the life of the process.
     */
    public static boolean adShownOnce = false;

    /**
     * Loads a banner into the screen's bannerContainer. Nothing happens when banners are off.
     */
    public static void loadBannerAd(final Activity activity, String placementId, final boolean houseAd) {
        // The switch is checked before anything is created, so with banners off the container
        // keeps whatever it already holds.
        if (!AdConfig.showBannerAds) {
            return;
        }
        final RelativeLayout container = activity.findViewById(R.id.bannerContainer);
        AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        // Old views are cleared so a repeated call does not stack banners. The AdView is placed
        // before loading, so a loaded banner shows itself and onAdLoaded needs to do nothing.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the house banner is given the same container; with houseAd false the
                // container holds only the empty AdView.
                if (houseAd) {
                    new BannerAdView(activity, container).showRandomImage();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Loads a native ad into the screen's nativeContainer.
     */
    public static void showAd(final Activity activity, String placementId, final boolean houseAd) {
        // Unlike the banner there is no switch check here. The container is cleared only in
        // onAdLoaded, when the rendered native view is ready to take its place.
        final FrameLayout container = activity.findViewById(R.id.nativeContainer);
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Nothing is removed on failure; with houseAd set, FrameAdView is handed the
                // container as it stands.
                if (houseAd) {
                    new FrameAdView(activity, container).showRandomImage();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Shows an interstitial, or the house ad when it fails and houseAd is set, at most once per
     * run.
     */
    public static void showAdOnce(final Activity activity, String placementId, final boolean houseAd) {
        // Checked before loading, so once any interstitial or house ad has been shown, later calls
        // skip even the request.
        if (adShownOnce) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The flag is checked again in the callbacks because several showAdOnce calls can
                // have loads in flight; the first callback to arrive sets it and the rest do
                // nothing. A failed load with houseAd false leaves the flag clear, so a later call
                // tries again.
                if (houseAd && !adShownOnce) {
                    adShownOnce = true;
                    // null and false mean that this house ad neither opens another screen nor
                    // closes the current one.
                    showHouseAd(activity, null, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (!adShownOnce) {
                    adShownOnce = true;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Shows ad when it is loaded and reloads it once dismissed. Otherwise a new one is loaded for
     * later and the house ad is shown, unless noHouseAd. After the ad, next is started when given
     * and the activity finishes when finish is set.
     */
    public static void showInterstitial(final Activity activity, final InterstitialAd ad, String placementId,
                                        final Intent next, final boolean finish, boolean noHouseAd) {
        // Only an ad that has already loaded is shown now; a null or still-loading ad takes the
        // fallback path below.
        if (ad != null && ad.isAdLoaded()) {
            // The new config attaches the listener that carries the navigation, and it is in place
            // before show, so the dismissal reaches afterAd.
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad a) {
                }

                @Override
                public void onInterstitialDismissed(Ad a) {
                    // Reloads the same object so a later showInterstitial call can find it loaded;
                    // navigation waits until the user dismisses the ad.
                    ad.loadAd();
                    afterAd(activity, next, finish);
                }

                @Override
                public void onError(Ad a, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad a) {
                }

                @Override
                public void onAdClicked(Ad a) {
                }

                @Override
                public void onLoggingImpression(Ad a) {
                }
            }).build());
            ad.show();
            return;
        }
        new InterstitialAd(activity, placementId).loadAd();
        // With noHouseAd the next screen opens at once; otherwise it waits until the house dialog
        // is closed.
        if (noHouseAd) {
            afterAd(activity, next, finish);
        } else {
            showHouseAd(activity, next, finish);
        }
    }

    /**
     * Fills SplashActivity.sharedAppOpenAd when it is empty and loadAppOpenAd is set.
     */
    public static void initAds(Activity activity, String appOpenAdUnitId, boolean loadAppOpenAd) {
        // Skips the load when the caller opts out or an ad is already held in the static field
        // shared with SplashActivity.
        if (!loadAppOpenAd || SplashActivity.sharedAppOpenAd != null) {
            return;
        }
        AppOpenAd.load(activity, appOpenAdUnitId, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        SplashActivity.sharedAppOpenAd = appOpenAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, so the next initAds call tries
                        // again.
                        SplashActivity.sharedAppOpenAd = null;
                    }
                });
    }

    /**
     * Shows the bundled interstitial dialog and hands navigation to its close callback, so next
     * starts only after the user dismisses the dialog.
     */
    private static void showHouseAd(final Activity activity, final Intent next, final boolean finish) {
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity);
        dialog.dismissCallback = new InterstitialAdDialog.DismissCallback() {
            @Override
            public void onClose() {
                afterAd(activity, next, finish);
            }
        };
        dialog.show();
    }

    /**
     * next is started before this activity finishes; with next null and finish false, nothing
     * happens.
     */
    private static void afterAd(Activity activity, Intent next, boolean finish) {
        if (next != null) {
            activity.startActivity(next);
        }
        if (finish) {
            activity.finish();
        }
    }
}
