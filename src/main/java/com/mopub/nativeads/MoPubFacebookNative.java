/*
 * Wraps a native ad and exposes its advertiser name, call-to-action, body text and title by
 * delegating each getter to the underlying FacebookNativeAd.
 */
package com.mopub.nativeads;

public class MoPubFacebookNative extends FacebookNative {
    public final FacebookNativeAd facebookNativeAd;

    public MoPubFacebookNative(final NativeAd ad) {
        // The cast throws ClassCastException if the ad's base native ad is of another type.
        facebookNativeAd = (FacebookNativeAd) ad.getBaseNativeAd();
    }

    public final String getAdvertiserName() {
        return facebookNativeAd.getAdvertiserName();
    }

    public final String getCallToAction() {
        return facebookNativeAd.getCallToAction();
    }

    public final String getText() {
        return facebookNativeAd.getText();
    }

    public final String getTitle() {
        return facebookNativeAd.getTitle();
    }
}
