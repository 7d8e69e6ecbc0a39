// Stand-in for the promo-ad SDK's global settings (vendor.ads.core.base.ADS), which no registry serves.
// Only what the app calls: the context the SDK loads its icon with (the application) and the placeholder
// drawable of the promo icon (none is configured, so 0).
package vendor.ads.core.base;

import android.content.Context;

import app.analytics.firebase.AppUtils;

public final class ADS {
    public static int placeholderRes = 0;

    private ADS() {}

    public static Context getAppContext() {
        return AppUtils.getApplication();
    }
}
