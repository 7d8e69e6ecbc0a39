// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Google Mobile Ads SDK 20.x,
// which no registry here serves: the events of a full-screen ad, all empty by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
