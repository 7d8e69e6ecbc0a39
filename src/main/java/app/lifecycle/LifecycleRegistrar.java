/*
 * When the class is first initialized, this code creates two empty maps keyed by AppCompatActivity
 * and registers a lifecycle callbacks object on the Application returned by
 * AppUtils.getApplication. Because the registration sits in the static initializer, it happens
 * once per class loader, on first use of the class. The callbacks object is not kept in any field,
 * so this class has no handle with which to unregister it.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LifecycleRegistrar {
    @NotNull
    public static final LifecycleRegistrar instance = null;
    /**
     * Plain HashMap with no locking; access to it has to stay on one thread, such as the main
     * thread where lifecycle callbacks run.
     */
    @NotNull
    public static final HashMap<AppCompatActivity, Object> pendingObjects;
    /**
     * Maps an activity to an ActivityResultLauncher that takes a String input; like
     * pendingObjects, it is a HashMap with no locking.
     */
    @NotNull
    public static final HashMap<AppCompatActivity, androidx.activity.result.ActivityResultLauncher<String>> requests;

    static {

        requests = new HashMap();
        pendingObjects=new HashMap();

        // AppUtils.getApplication must already return the Application when this class loads,
        // because registration happens inside the static initializer.
        AppUtils.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NotNull final Activity activity, @Nullable final Bundle bundle) {
                TextDecoder.decodeString("");
                boolean compat = activity instanceof AppCompatActivity;
            }

            @Override
            public void onActivityDestroyed(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
                boolean compat = activity instanceof AppCompatActivity;
            }

            @Override
            public void onActivityPaused(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
            }

            @Override
            public void onActivityResumed(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
            }

            @Override
            public void onActivitySaveInstanceState(@NotNull final Activity activity, @NotNull final Bundle bundle) {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
            }

            @Override
            public void onActivityStarted(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
            }

            @Override
            public void onActivityStopped(@NotNull final Activity activity) {

                TextDecoder.decodeString("");
            }
        });
    }
}
