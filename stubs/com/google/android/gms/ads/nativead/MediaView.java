// Stand-in for com.google.android.gms.ads.nativead.MediaView of the Google Mobile Ads SDK 20.x, which
// no registry here serves: a plain frame where the ad's media would be drawn.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
