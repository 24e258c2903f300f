package com.facebook.ads;

/** Stand-in for the Facebook Audience Network banner size: only the 50 dp banner is used. */
public class AdSize {

    /**
     * Carries no width or height, unlike the library's AdSize.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
