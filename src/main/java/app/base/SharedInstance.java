package app.base;

import app.analytics.firebase.RemoteConfigHelper;

import org.jetbrains.annotations.NotNull;

public final class SharedInstance {
    @NotNull
    public static final SharedInstance instance = new SharedInstance();

    /** Remote-config switch: send a new user who arrives from a push straight to the first boost. */
    public static boolean isPushBoostEnabled() {
        return RemoteConfigHelper.INSTANCE.getBoolean("push_boost_enabled", false);
    }
}
