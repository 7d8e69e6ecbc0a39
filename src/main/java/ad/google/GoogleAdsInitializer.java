/*
 * Starts the Google Mobile Ads SDK and logs its start-up as two analytics events that share one
 * random request id. initialize logs a Token with that id and the event name, marks the start on
 * the elapsedRealtime clock, and passes a callback to MobileAds.initialize. The callback,
 * onInitialized, measures the time taken, clamps it, and dispatches it in a Bundle through
 * EventLogger.
 */
package ad.google;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.analytics.EventLogger;
import app.model.Token;
import app.core.TextDecoder;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class GoogleAdsInitializer {
    @NotNull
    public static final String initEventName;
    @NotNull
    public static final GoogleAdsInitializer INSTANCE;

    static {
        TextDecoder.decodeString("");
        initEventName = TextDecoder.decodeString("");
        INSTANCE = new GoogleAdsInitializer();
    }

    public final void initialize(@NotNull Context context) {
        TextDecoder.decodeString("");

        try {
            // A fresh UUID per call ties the start token to the matching completion Bundle.
            String requestId = UUID.randomUUID().toString();
            TextDecoder.decodeString("");
            EventLogger eventLogger = EventLogger.instance;
            TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            String eventName = initEventName;
            TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            eventLogger.logRefund(new Token(requestId, eventName, 0L));
            // The start mark is taken after the token is logged, so the logging time is not part
            // of the measured duration.
            long initStartedAt = SystemClock.elapsedRealtime();
            // The lambda captures the start mark and request id and hands them to onInitialized
            // when the SDK reports completion.
            MobileAds.initialize(context, (it) -> onInitialized(initStartedAt, requestId, it));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final void onInitialized(long initStartedAt, String requestId, InitializationStatus initStatus) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        long timeMs = SystemClock.elapsedRealtime() - initStartedAt;
        // elapsedRealtime keeps counting through deep sleep, unlike the uptimeMillis clock used by
        // BaseAd. Durations of an hour or more, or not positive, become 0; for example, 1,200 ms
        // stays 1,200.
        if(3600000 <= timeMs || timeMs <= 0) timeMs = 0;
        EventLogger eventLogger = EventLogger.instance;
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String eventName = initEventName;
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
        bundle.putString(TextDecoder.decodeString(""), eventName);
        bundle.putLong(TextDecoder.decodeString(""), timeMs);
        // The same clamped duration is stored under two keys.
        bundle.putLong(TextDecoder.decodeString(""), timeMs);
        eventLogger.dispatch(bundle);
    }
}
