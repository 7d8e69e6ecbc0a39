/*
 * Reads and writes boolean flags in one private SharedPreferences file, opened once from the
 * default FirebaseApp's context.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the app's shared preferences.
 */
public final class PreferenceStore {
    /**
     * Instance + preferences.
     */
    @NotNull
    public static final PreferenceStore instance;
    public static SharedPreferences preferences;

    static {
        TextDecoder.decodeString("");
        instance = new PreferenceStore();
        // Runs at class load, so touching this class before Firebase is initialized makes
        // getInstance throw and class initialization fail.
        FirebaseApp app = FirebaseApp.getInstance();
        preferences = app.getApplicationContext().getSharedPreferences(TextDecoder.decodeString(""), Context.MODE_PRIVATE);
    }

    public final boolean getBoolean(@NotNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public final void set(@NotNull String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so an immediate
        // getBoolean sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
