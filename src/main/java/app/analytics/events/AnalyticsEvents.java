/*
 * Packs string parameters into Bundles and sends them as events through FirebaseAnalyticsHelper.
 * logDefaultEvent and logNamedEvent only supply a fixed decoded argument and delegate to logEvent
 * and logNamedEventWithValue, so every path ends in FirebaseAnalyticsHelper.logEvent.
 */
package app.analytics.events;

import android.os.Bundle;

import app.analytics.firebase.FirebaseAnalyticsHelper;
import app.core.TextDecoder;
import app.util.text.StringUtils.OutlineSupport;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsEvents {

    public static final void logEvent(@NotNull String name) {
        Bundle bundle = OutlineSupport.newBundleFor("");
        // The caller's name is stored as a parameter value; the Firebase event name is a fixed
        // decoded string.
        bundle.putString(TextDecoder.decodeString(""), name);
        FirebaseAnalyticsHelper.INSTANCE.logEvent(TextDecoder.decodeString(""), bundle);
    }

    public static final void logDefaultEvent() {
        logEvent(TextDecoder.decodeString(""));
    }

    public static final void logNamedEvent(String name) {
        logNamedEventWithValue(TextDecoder.decodeString(""), name);
    }

    public static final void logNamedEventWithValue(@NotNull String name, @NotNull String value) {
        // Both caller strings become bundle parameters, and the event itself is sent under a fixed
        // decoded name.
        Bundle bundle = OutlineSupport.newBundleDecodedTwo("", "");
        OutlineSupport.putEncodedPairFirst("", bundle, name, "", value);
        FirebaseAnalyticsHelper.INSTANCE.logEvent(TextDecoder.decodeString(""), bundle);
    }

}
