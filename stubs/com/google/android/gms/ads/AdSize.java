package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads banner size: only the medium rectangle is used. */
public class AdSize {

    /**
     * Carries no dimensions, unlike the library's 300 by 250 medium rectangle.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
