/*
 * Fills two cached advertising-ID slots on a background Runnable: first CommonUtils.channel
 * through the Play services client, then AdvertisingIdHelper.advertisingId through reflection.
 * Each slot is fetched only when its current value is empty, so a later run reuses what an earlier
 * run stored. Failures in the first lookup are only printed. In the second lookup, a failure or an
 * empty result is passed to onIdUnavailable on a helper built from the same context.
 */
package app.adid;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.Method;

import r.f.b.a.util.CommonUtils;
import app.advertising.AdvertisingIdHelper;

public final class AdIdFetcher implements Runnable {
    public final Context context;

    /**
     * The AdManager argument is not kept; only the context is stored.
     */
    public AdIdFetcher(AdManager adManager, Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        if (!TextUtils.isEmpty(CommonUtils.channel)) {
            String str = CommonUtils.channel;
        } else {
            try {
                // getAdvertisingIdInfo blocks while it talks to Play services, so this has to run
                // off the main thread; it receives the application context.
                CommonUtils.channel = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }
        }
        AdvertisingIdHelper adid = new AdvertisingIdHelper(this.context);
        if (TextUtils.isEmpty(AdvertisingIdHelper.advertisingId)) {
            String str = null;
            Context adidContext = adid.context;
            Object obj = null;
            boolean succeeded = true;
            if (TextUtils.isEmpty(null)) {
                // Reads the advertising ID through reflection
                try {
                    Class clientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    // The static method is invoked with a null receiver, because obj is still null
                    // at this point; its result then replaces obj as the Info instance that the
                    // getters below read.
                    obj = clientClass.getMethod("getAdvertisingIdInfo", new Class[]{Context.class}).invoke(obj, new Object[]{adidContext});
                    Class infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
                    Method idMethod = infoClass.getMethod("getId", new Class[0]);
                    // The limit-tracking flag is fetched and read below but never stored.
                    Method limitMethod = infoClass.getMethod("isLimitAdTrackingEnabled", new Class[0]);
                    str = (String) idMethod.invoke(obj, new Object[0]);
                    ((Boolean) limitMethod.invoke(obj, new Object[0])).booleanValue();
                } catch (Exception e) {
                    // Any reflective failure, including the class being absent at runtime, is
                    // routed to onIdUnavailable below instead of propagating.
                    succeeded = false;
                }
            }
            // A successful call can still return an empty ID; that value is cached as it is and
            // also reported as unavailable.
            if (succeeded) {
                AdvertisingIdHelper.advertisingId = str;
                if (TextUtils.isEmpty(str)) {
                    adid.onIdUnavailable();
                }
            } else {
                adid.onIdUnavailable();
            }
        }
    }
}
