// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions of the Google Mobile Ads SDK
// 20.x, which no registry here serves: default options only.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    NativeAdOptions(Builder builder) {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
