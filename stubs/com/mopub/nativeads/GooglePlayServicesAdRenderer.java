// Stand-in for com.mopub.nativeads.GooglePlayServicesAdRenderer of MoPub's AdMob mediation adapter,
// which no registry serves (MoPub was retired in 2022). The adapter's network is not here, so no ad
// of its kind ever loads: it supports no native ad and renders nothing.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return new FrameLayout(context);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd ad) {
        return false;
    }
}
