/*
 * Builds a PendingIntent once, when the class is first loaded, that opens the dispatcher activity
 * with the MAIN route. It uses a fresh request code and the flags AppUtils supplies. The
 * application must already be available before first access, since the static block reads it.
 */
package app.notify.clean;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import app.analytics.firebase.AppUtils;
import app.base.ActivityRoutes;
import app.core.TextDecoder;
import app.notification.IntentFactory;

import org.jetbrains.annotations.NotNull;

public final class PendingIntentHolder {
    @NotNull
    public final static PendingIntentHolder INSTANCE = null;
    @NotNull
    public final static PendingIntent contentIntent;

    static {
        Application application = AppUtils.getApplication();
        int requestCode = AppUtils.nextRequestCode();
        Intent intent = IntentFactory.INSTANCE.createIntent(
                AppUtils.getApplication(), ActivityRoutes.MAIN
        );
        int flags = AppUtils.getPendingIntentFlags();

        PendingIntent pendingIntent = PendingIntent.getActivity(application, requestCode, intent, flags);

        TextDecoder.decodeString("");

        contentIntent = pendingIntent;
    }
}
