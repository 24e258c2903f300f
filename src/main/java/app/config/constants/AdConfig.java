/*
 * Public mutable statics with no synchronization, so any class can overwrite them and readers see
 * the last value written. The splash's remote answer updates some of them, and the ad views read
 * siteUrl.
 */
package app.config.constants;

/**
 * Static configuration values, mostly for ads.
 */
public class AdConfig {
    public static boolean adsEnabled = false;
    /**
     * Overwritten from the splash's remote JSON, which keeps the current value when the key is
     * absent.
     */
    public static boolean premiumUser = false;
    public static boolean debugMode = false;
    public static String apiKey = "";
    public static String appSecret = "";

    public static String userToken = "";
    public static String deviceId = "";
    public static String sessionId = "";
    /**
     * Also taken from the remote JSON, with the current value as the fallback.
     */
    public static boolean testMode = false;

    /**
     * Reset from the remote JSON, or empty when the key is missing. When it is non-empty, it is
     * shown as the notice text and opened as a URI by OpenUrlClickListener.
     */
    public static String shareText = "";
    public static String shareSubject = "";
    public static String privacyPolicyUrl = "";
    public static String supportEmail = "";

    /**
     * Each ad view reads this on every tap, so a change affects later clicks.
     */
    public static String siteUrl = "https://promo.example/";

    // Facebook ad placement IDs
    public static String fbPlacementId1 = "YOUR_FB_PLACEMENT_ID_1";
    public static String fbPlacementId2 = "YOUR_FB_PLACEMENT_ID_2";
    public static String fbPlacementId3 = "YOUR_FB_PLACEMENT_ID_3";
    public static String fbPlacementId4 = "YOUR_FB_PLACEMENT_ID_4";
    public static String fbPlacementId5 = "YOUR_FB_PLACEMENT_ID_5";
    public static String fbPlacementId6 = "YOUR_FB_PLACEMENT_ID_6";
    public static String fbPlacementId7 = "YOUR_FB_PLACEMENT_ID_7";
    public static String fbPlacementId8 = "YOUR_FB_PLACEMENT_ID_8";

    // Ad unit paths
    public static String interstitialAdUnitId = "/YOUR_NETWORK_CODE/com.zenrilia.fakefacebookchat.interstitial";
    public static String interstitialAdUnitIdAlt = "/YOUR_NETWORK_CODE/com.zenrilia.fakefacebookchat.interstitial";
    public static String bannerAdUnitId = "/YOUR_NETWORK_CODE/com.zenrilia.fakefacebookchat.Banner";
    public static String nativeAdUnitId = "/YOUR_NETWORK_CODE/com.zenrilia.fakefacebookchat.Native";
    public static String appOpenAdUnitId = "/YOUR_NETWORK_CODE/com.zenrilia.fakefacebookchat.AppOpen";
    public static String navAdUnitId = "/YOUR_NETWORK_CODE/com.zenrilia.fakefacebookchat.Navigation";
    public static String callAdUnitId = "/YOUR_NETWORK_CODE/com.zenrilia.fakefacebookchat.Call";


    public static boolean showBannerAds = true;
}
