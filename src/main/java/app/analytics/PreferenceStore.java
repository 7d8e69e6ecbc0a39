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
        FirebaseApp app = FirebaseApp.getInstance();
        app.a();
        preferences = app.applicationContext.getSharedPreferences(TextDecoder.decodeString(""), Context.MODE_PRIVATE);
    }
}
