/*
 * Sends events to Firebase Analytics and mirrors each one to InternalLogger. The string helpers
 * reject an empty name, wrap their values in a Bundle and funnel into logEvent, which calls
 * Firebase for the application and then logInternalEvent. logInternalEvent rebuilds the bundle
 * with the event name plus the non-blank parameter values, renaming keys through paramNames, and
 * passes it to InternalLogger with any throwable caught. INSTANCE, instance and the Instance
 * wrapper give object-style access to the same static methods and hold no state.
 */
package app.analytics.firebase;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.TextDecoder;
import app.analytics.InternalLogger;
import app.util.text.StringUtils.OutlineSupport;

import java.util.HashMap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FirebaseAnalyticsHelper {

    /**
     * Calls made through this reference resolve to the static methods.
     */
    @NotNull
    public static final FirebaseAnalyticsHelper INSTANCE = new FirebaseAnalyticsHelper();

    // The instance form callers use (`instance.logEvent(...)`, `getInstance().logEvent(...)`): the same static methods.
    @NotNull
    public static final Instance instance = new Instance();

    /**
     * Returns the same shared Instance object as instance().
     */
    @NotNull
    public static Instance getInstance() {
        return instance;
    }

    public static Instance instance() {
        return instance;
    }

    /**
     * Each method forwards to the static method with the same name and arguments.
     */
    public static final class Instance {
        public void logEvent(@NotNull String name, @Nullable Bundle extras) { FirebaseAnalyticsHelper.logEvent(name, extras); }

        public void logMessageEvent(@NotNull String name, @Nullable String message) { FirebaseAnalyticsHelper.logMessageEvent(name, message); }

        public void logValueEvent(@NotNull String name, @Nullable String value) { FirebaseAnalyticsHelper.logValueEvent(name, value); }

        public void logTwoValueEvent(@NotNull String name, @Nullable String param1, @Nullable String param2) { FirebaseAnalyticsHelper.logTwoValueEvent(name, param1, param2); }

        public void logInternalEvent(String eventName, Bundle eventParams) { FirebaseAnalyticsHelper.logInternalEvent(eventName, eventParams); }
    }

    @SuppressLint("MissingPermission")
    public static void logEvent(@NotNull String name, @Nullable Bundle extras) {
        TextDecoder.decodeString("");
        FirebaseAnalytics.getInstance(AppUtils.getApplication()).logEvent(name, extras);
        logInternalEvent(name, extras);
    }

    public static void logMessageEvent(@NotNull String name, @Nullable String message) {
        TextDecoder.decodeString("");
        // TextUtils.isEmpty is true for null as well as "", so either name throws before a bundle
        // is built.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(TextDecoder.decodeString(""));
        }
        Bundle bundle = new Bundle();
        // A null message is stored as null here, then treated as "" and dropped by
        // logInternalEvent.
        bundle.putString(TextDecoder.decodeString(""), message);
        logEvent(name, bundle);
    }

    /**
     * Same checks and flow as logMessageEvent, with the value stored under a key decoded at this
     * call site.
     */
    public static void logValueEvent(@NotNull String name, @Nullable String value) {
        TextDecoder.decodeString("");
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(TextDecoder.decodeString(""));
        }
        Bundle bundle = new Bundle();
        bundle.putString(TextDecoder.decodeString(""), value);
        logEvent(name, bundle);
    }

    public static void logTwoValueEvent(@NotNull String name, @Nullable String param1, @Nullable String param2) {
        TextDecoder.decodeString("");
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(TextDecoder.decodeString(""));
        }
        Bundle bundle = new Bundle();
        // Nulls become "", so Firebase gets both keys; logInternalEvent still drops them as blank.
        // For example, ("x", null, "b") sends two parameters to Firebase but only the second to
        // the internal logger.
        bundle.putString(TextDecoder.decodeString(""), param1 == null ? "" : param1);
        bundle.putString(TextDecoder.decodeString(""), param2 == null ? "" : param2);
        logEvent(name, bundle);
    }

    // Maps event parameter keys to the keys used by the internal logger
    @NotNull
    public static final HashMap<String, String> paramNames;

    static {
        // Each nested putEntryAndDecode call adds to map and returns a string for the call around
        // it; the outermost result and one last decoded value form the final put.
        HashMap<String, String> map = new HashMap<>();
        map.put(OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map,
                OutlineSupport.putEntryAndDecode("", map, OutlineSupport.putEntryAndDecode("", map, TextDecoder.decodeString(""), ""),
                ""), ""), ""), ""), ""),
                ""), ""), ""), ""), ""), ""),
                ""), ""), ""), ""), ""), ""),
                ""), ""), ""), ""), ""), ""),
                ""), ""), ""), ""), TextDecoder.decodeString(""));
        // Static initialisation finishes before any static method can run, so logInternalEvent
        // never sees this map unset.
        paramNames = map;
    }

    // Mirrors the event to the internal logger, keeping only non-blank parameters
    public static void logInternalEvent(String eventName, Bundle eventParams) {
        Bundle bundle = new Bundle();
        // The event name goes in first, under its own decoded key.
        bundle.putString(TextDecoder.decodeString(""), eventName);
        if (eventParams != null) {
            Iterable objectKeySet = eventParams.keySet();
            if (objectKeySet != null) {
                for (String keyRealTemp : (Iterable<String>) objectKeySet) {
                    Object objectTemp = eventParams.get(keyRealTemp);
                    // Values of any type are turned into text with toString, so an int 5 becomes
                    // "5"; a null value becomes "".
                    String keyTemp = objectTemp != null ? objectTemp.toString() : null;
                    if (keyTemp == null) {
                        keyTemp = "";
                    }
                    // Empty and whitespace-only values such as " " are skipped.
                    if (!StringsKt.isBlank(keyTemp)) {
                        // A key absent from paramNames maps to null, and if two source keys map to
                        // the same name, the one iterated later wins.
                        bundle.putString((String) paramNames.get(keyRealTemp), keyTemp);
                    }
                }
            }
        }
        // Removes the single entry that every unmapped parameter collapses into under the null
        // key.
        bundle.remove(null);
        // Any throwable from InternalLogger.log is caught here, so mirroring never throws to
        // callers.
        try {
            Result.Companion companion = Result.Companion;
            // Sends the rebuilt bundle together with a fixed numeric tag.
            InternalLogger.log(67262581, bundle);
        } catch (Throwable localThrowable) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(localThrowable);
        }
    }

}
