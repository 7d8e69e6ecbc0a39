// Stand-in for com.mopub.nativeads.FacebookNative of MoPub's Facebook mediation adapter, which no
// registry serves. Its network is not here, so no FacebookNativeAd is ever made; the (package-private)
// type holds the asset getters the app reads.
package com.mopub.nativeads;

public class FacebookNative {
    abstract static class FacebookNativeAd extends BaseNativeAd {
        abstract String getAdvertiserName();

        abstract String getCallToAction();

        abstract String getText();

        abstract String getTitle();
    }
}
