// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK 20.x (not in the
// served 19.0.1). A load error carries no response when no ad server answered.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}
