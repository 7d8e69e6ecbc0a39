/*
 * Starts H5Activity from the context returned by AdManager.getAppContext, passing the URL and the
 * id as two intent extras.
 */
package r.f.b.a.util;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.bravo.appwidget.web.H5Activity;

import app.ad.core.AdManager;
import app.core.TextDecoder;

@SuppressLint("LongLogTag")
public final class H5Launcher {
    static {
        TextDecoder.decodeString("");
    }

    public static void startH5(String id, String url) {
        Intent intent = new Intent(AdManager.getAppContext(), H5Activity.class);
        intent.putExtra(TextDecoder.decodeString(""), url);
        intent.putExtra(TextDecoder.decodeString(""), id);
        // NEW_TASK allows startActivity to work from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdManager.getAppContext().startActivity(intent);
    }
}
