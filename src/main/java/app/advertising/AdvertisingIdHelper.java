package app.advertising;

import android.content.Context;
import android.util.Log;

/** Holds the advertising id that {@code app.adid.AdIdFetcher} reads (empty when the device gives none). */
public final class AdvertisingIdHelper {
    public static String advertisingId;
    public final Context context;

    public AdvertisingIdHelper(Context context) {
        this.context = context;
    }

    /** No advertising id on this device (no Play services, or the user reset or limited it). */
    public void onIdUnavailable() {
        Log.w("AdvertisingIdHelper", "advertising id unavailable");
    }
}
