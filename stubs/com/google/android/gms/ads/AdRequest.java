// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK 20.x, which no
// registry here serves. A request carries nothing: no ad server is reached.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
