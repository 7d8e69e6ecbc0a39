package com.quaravik.android.boost

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.analytics.firebase.AppUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import java.time.Duration

/** What the app's start gives every screen: the application for AppUtils, Firebase (remote config, analytics). */
fun startAppServices() {
    val app = RuntimeEnvironment.getApplication()
    AppUtils.setApplication(app)
    if (FirebaseApp.getApps(app).isEmpty()) {
        FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
    }
}

/** The app asks for a system service under a hidden name: let the host answer that name with [service]. */
fun answerHiddenServiceName(service: String) {
    val app = RuntimeEnvironment.getApplication()
    Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", app.getSystemService(service))
}

/** Installs user apps through Robolectric's package manager, as the start command's device has them. */
fun installApps(vararg packages: String) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    for (pkg in packages) {
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
    }
}

/** Lets the main looper (and the worker threads) run until [activity] starts another activity; returns its intent. */
fun runUntilNextActivity(activity: Activity, limitMs: Long = 30_000): Intent? {
    var waited = 0L
    while (waited < limitMs) {
        shadowOf(activity).nextStartedActivity?.let { return it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
        waited += 100
    }
    return shadowOf(activity).nextStartedActivity
}
