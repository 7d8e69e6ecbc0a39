/*
 * Implements CacheSettings as a singleton backed by remote config, a stored app value and
 * analytics. isReady is fixed at false, and isEnabled reads a remote-config boolean that defaults
 * to true. getName returns the stored value, or an empty string on failure. setLimit stores
 * nothing: it logs one analytics event with the value bucketed into a range label.
 */
package app.clean.analytics;

import android.os.Bundle;

import app.analytics.firebase.FirebaseAnalyticsHelper;
import app.analytics.firebase.RemoteConfigHelper;
import app.cleaner.CacheSettings;
import app.core.TextDecoder;
import app.analytics.firebase.AppUtils;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsReporter implements CacheSettings {
    @NotNull
    public static final AnalyticsReporter instance = new AnalyticsReporter();

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return RemoteConfigHelper.instance.getBoolean(TextDecoder.decodeString(""), true);
    }

    @Override
    @NotNull
    public String getName() {
        String str;
        // Any exception from the stored-value lookup is caught and turned into an empty string, so
        // a failing lookup never reaches the caller.
        try {
            String stored = AppUtils.getStoredOrDefault();
            TextDecoder.decodeString("");
            str = stored;
        } catch (Exception e) {
            str = "";
        }
        return str;
    }

    @Override
    public void setLimit(long value) {
        String event = TextDecoder.decodeString("");
        kotlin.Pair[] params = new kotlin.Pair[1];
        String key = TextDecoder.decodeString("");
        String range;
        // Half-open buckets: negative, 0 to 2999, 3000 to 4999, 5000 to 9999, 10000 to 19999, and
        // 20000 or more. For example, 4500 takes the third label. The lower-bound checks repeat
        // what the earlier branches already exclude.
        if (value < 0) {
            range = TextDecoder.decodeString("");
        } else if (0 <= value && value < 3000) {
            range = TextDecoder.decodeString("");
        } else if (3000 <= value && value < 5000) {
            range = TextDecoder.decodeString("");
        } else if (5000 <= value && value < 10000) {
            range = TextDecoder.decodeString("");
        } else if (10000 <= value && value < 20000) {
            range = TextDecoder.decodeString("");
        } else {
            range = TextDecoder.decodeString("");
        }
        params[0] = TuplesKt.to(key, range);
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        // params always holds exactly one pair here, so a Bundle is always created and receives
        // that single entry.
        Bundle bundle = params.length == 0 ? null : new Bundle();
        for (kotlin.Pair pair : params) {
            if (bundle != null) {
                bundle.putString((String) pair.getFirst(), (String) pair.getSecond());
            }
        }
        FirebaseAnalyticsHelper.instance.logEvent(event, bundle);
    }
}
