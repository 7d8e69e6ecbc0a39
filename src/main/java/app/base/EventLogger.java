/*
 * Sends analytics events through the shared FirebaseAnalyticsHelper instance, either with a ready
 * Bundle or with string key/value pairs packed into a new Bundle. logValueEvent wraps one value as
 * a single pair and goes through logEventWithParams. formatFileSize maps a byte count to one of
 * eight fixed labels.
 */
package app.base;

import android.os.Bundle;

import app.analytics.firebase.FirebaseAnalyticsHelper;
import app.core.TextDecoder;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class EventLogger {
    public static final void logValueEvent(@NotNull String value) {
        TextDecoder.decodeString("");
        logEventWithParams(TextDecoder.decodeString(""), TuplesKt.to(TextDecoder.decodeString(""), value));
    }

    public static final void logEventWithParams(@NotNull String eventName, @NotNull Pair<String, String>... params) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        // With no pairs the bundle stays null and the event is logged without parameters;
        // otherwise each pair becomes a string entry, and a repeated key keeps its last value
        // because putString overwrites.
        Bundle bundle = params.length == 0 ? null : new Bundle();
        for (Pair<String, String> pair : params) {
            if (bundle != null) {
                bundle.putString(pair.getFirst(), pair.getSecond());
            }
        }
        FirebaseAnalyticsHelper.instance.logEvent(eventName, bundle);
    }

    public static final void logEvent(@NotNull String eventName, Bundle bundle) {
        FirebaseAnalyticsHelper.instance.logEvent(eventName, bundle);
    }

    /**
     * Half-open byte ranges: negative, below 300 KiB (307200), 300 KiB to 1 MiB, 1 to 10 MiB, 10
     * to 100 MiB, 100 to 500 MiB, 500 MiB to 1 GiB, then 1 GiB or more. For example, 2,000,000
     * falls in 1048576..10485760 and takes the fourth label.
     */
    @NotNull
    public static final String formatFileSize(long size) {
        return size < 0
                ? TextDecoder.decodeString("")
                : 0 <= size && size < 307200
                ?TextDecoder.decodeString("")
                : 307200 <= size && size < 1048576
                ?TextDecoder.decodeString("")
                : 1048576 <= size && size < 10485760
                ?TextDecoder.decodeString("")
                : 10485760 <= size && size < 104857600
                ?TextDecoder.decodeString("")
                : 104857600 <= size && size < 524288000
                ?TextDecoder.decodeString("")
                : 524288000 <= size && size < 1073741824
                ?TextDecoder.decodeString("")
                :TextDecoder.decodeString("");
    }
}
