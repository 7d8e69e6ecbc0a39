package com.quaravik.android.boost

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.quaravik.android.App
import com.quaravik.android.start.installManifestProviders
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import java.time.Duration

/** What the process start gives every screen: Firebase (remote config, analytics) from the manifest's providers. */
fun startAppServices() {
    val app = RuntimeEnvironment.getApplication()
    installManifestProviders(app)
    // the status notification (another job, switched off by the user here) stays out of these flows
    (app as App).notificationWidgetEnabled = false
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
