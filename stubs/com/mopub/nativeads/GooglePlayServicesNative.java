// Stand-in for com.mopub.nativeads.GooglePlayServicesNative of MoPub's AdMob mediation adapter,
// which no registry serves. Its network is not here, so no GooglePlayServicesNativeAd is ever made;
// the type holds the asset getters the app reads.
package com.mopub.nativeads;

public class GooglePlayServicesNative {
    public abstract static class GooglePlayServicesNativeAd extends BaseNativeAd {
        public abstract String getTitle();

        public abstract String getText();

        public abstract String getCallToAction();

        public abstract String getIconImageUrl();

        public abstract String getMainImageUrl();

        public abstract Double getStarRating();
    }
}
