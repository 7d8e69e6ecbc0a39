package com.quaravik.android

import android.os.Handler
import android.os.Looper
import app.analytics.firebase.AppUtils
import app.lifecycle.ActivityTracker
import app.receiver2.TimeTickReceiver
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startSetsTheContextsAndRunsTheDeferredInitWhenIdle() {
        val application = RuntimeEnvironment.getApplication() as App
        assertSame(application, App.instance)
        assertSame(application, AppUtils.getApplication())
        assertSame(application, app.util2.AppUtils.globalApp)
        assertTrue(ActivityTracker.registered)
        // the deferred step (App.initialize through AppInitAction) runs once the main queue is idle
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
        val receivers = shadowOf(application).registeredReceivers.map { it.broadcastReceiver }
        assertTrue(receivers.toString(), receivers.any { it is TimeTickReceiver })
        assertTrue(receivers.toString(), receivers.any { it is app.receiver2.PackageChangeReceiver })
    }
}
