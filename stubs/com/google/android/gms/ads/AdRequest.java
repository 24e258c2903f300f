package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads request: carries nothing, since nothing ever fills. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
