/*
 * Lazily created singleton that forwards event bundles to InternalLogger. logEvent adds one fixed
 * string entry to the bundle and passes the bundle on with a numeric code; its logger argument is
 * not read. sendEvent posts a task to the TaskExecutor's single-thread pool. That task builds a
 * bundle holding a fresh random token, the ad type and placement, and the time since
 * adInfo.startTime.
 */
package r.f.b.a.d.event;

import android.os.Bundle;

import r.f.b.a.thread.TaskExecutor;
import r.f.b.a.util.CommonUtils;
import app.analytics.InternalLogger;
import app.core.TextDecoder;
import app.util.text.StringUtils;

public final class EventLogger {
    public static volatile EventLogger instance;

    static {
        TextDecoder.decodeString("");
    }

    /**
     * Because the method is synchronized, two concurrent first calls still produce a single
     * instance.
     */
    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    // the event name is not forwarded, only the bundle is logged
    public static void logEvent(EventLogger logger, String event, Bundle param) {
        // This changes the caller's bundle, so the added entry stays in it after the call returns.
        param.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        InternalLogger.log(67244405, param);
    }

    public final void sendEvent(AdInfo adInfo) {
        // The task runs later on the executor's single worker thread, so adInfo fields are read
        // then and not at call time.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // A new token is made on each call, so two sends for the same AdInfo carry
                // different values.
                bundle.putString(StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), CommonUtils.generateToken());
                bundle.putString(TextDecoder.decodeString(""), adInfo.adType);
                bundle.putString(TextDecoder.decodeString(""), null);
                bundle.putString(TextDecoder.decodeString(""), null);
                bundle.putString(TextDecoder.decodeString(""), adInfo.placement);
                bundle.putLong(TextDecoder.decodeString(""), System.currentTimeMillis() - adInfo.startTime);
                logEvent(EventLogger.this, TextDecoder.decodeString(""), bundle);
            }
        });
    }
}
