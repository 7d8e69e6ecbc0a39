// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK 20.x, which no
// registry here serves. A load error carries no response when no ad server answered.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}
