/*
 * Builds and reads intents that open the outside dispatcher activity. createIntent stores an
 * ActivityRoutes value under EXTRA_PAYLOAD, and extract reads that same key back, so the two
 * methods must keep sharing it. INSTANCE and Companion refer to one object, and the methods
 * themselves are static.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import app.base.ActivityRoutes;
import app.core.TextDecoder;

import com.quaravik.android.notify.OutsideDispatcherActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntentFactory {
    @NotNull
    public final static String EXTRA_PAYLOAD = TextDecoder.decodeString("");
    @NotNull
    public final static String ACTION_TAG = TextDecoder.decodeString("");
    @NotNull
    public final static String KEY_TAG = TextDecoder.decodeString("");
    @NotNull
    public final static IntentFactory INSTANCE = new IntentFactory();
    @NotNull
    public final static IntentFactory Companion = INSTANCE;

    public IntentFactory() {
    }

    @NotNull
    public static Intent createIntent(@NotNull Context context, @NotNull ActivityRoutes route) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");

        Intent intent = new Intent(context, OutsideDispatcherActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is
        // not an activity, for example the application context.
        intent.addFlags(268435456);
        intent.putExtra(EXTRA_PAYLOAD, route);
        return intent;
    }

    @NotNull
    public static Intent create(@NotNull Context context, @NotNull ActivityRoutes route) {
        return createIntent(context, route);
    }

    /** The route an intent made by {@link #createIntent} carries, or null. */
    @Nullable
    public static ActivityRoutes extract(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        Object route = intent.getSerializableExtra(EXTRA_PAYLOAD);
        // A missing extra or one of any other type gives null rather than a ClassCastException.
        return route instanceof ActivityRoutes ? (ActivityRoutes) route : null;
    }
}
