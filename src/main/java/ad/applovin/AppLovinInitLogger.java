/*
 * Reports the end of AppLovin SDK initialization as one analytics event. logInitialized measures
 * the time since the caller's start mark and keeps it only when it is above zero and under an
 * hour. It then packs that duration with the request id and the class's fixed event name into a
 * Bundle, which goes to the shared EventLogger.
 */
package ad.applovin;

import android.os.Bundle;
import android.os.SystemClock;

import com.applovin.sdk.AppLovinSdkConfiguration;

import app.analytics.EventLogger;
import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class AppLovinInitLogger {
    @NotNull
    public static final String eventName;
    @NotNull
    public static final AppLovinInitLogger INSTANCE;

    static {
        TextDecoder.decodeString("");
        eventName = TextDecoder.decodeString("");
        INSTANCE = new AppLovinInitLogger();
    }

    /**
     * initRequestedAt must be a SystemClock.uptimeMillis reading, because the difference is taken
     * on that clock.
     */
    public static final void logInitialized(long initRequestedAt, String requestId, AppLovinSdkConfiguration config) {
        TextDecoder.decodeString("");
        long initMs = SystemClock.uptimeMillis() - initRequestedAt;
        // Durations of an hour or more, or of zero and below, become 0. For example, a mark of
        // 1,000 read at 3,500 gives 2,500, while a mark read 3,600,000 ms later gives 0.
        if(3600000 <= initMs || initMs <= 0) initMs = 0;
        EventLogger eventLogger = EventLogger.instance;
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String loggedEventName = AppLovinInitLogger.eventName;
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");

        Bundle bundle = new Bundle();
        bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        bundle.putString(TextDecoder.decodeString(""), requestId);
        bundle.putString(TextDecoder.decodeString(""), loggedEventName);
        // The same clamped duration is stored under two keys.
        bundle.putLong(TextDecoder.decodeString(""), initMs);
        bundle.putLong(TextDecoder.decodeString(""), initMs);
        eventLogger.dispatch(bundle);
    }
}
