// Stand-in for com.mopub.nativeads.GooglePlayServicesMediaLayout of MoPub's AdMob mediation adapter,
// which no registry serves: a plain frame for the ad's media.
package com.mopub.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class GooglePlayServicesMediaLayout extends FrameLayout {
    public GooglePlayServicesMediaLayout(Context context) {
        super(context);
    }
}
