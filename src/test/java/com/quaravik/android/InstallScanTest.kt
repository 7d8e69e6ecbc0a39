package com.quaravik.android

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.base.ActivityRoutes
import app.notification.IntentFactory
import app.notification.NotificationIds
import com.ap.use.model.ScanInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The scan of a newly installed app ends in a "risk found" or a "safe" notice, each with its route. */
@RunWith(RobolectricTestRunner::class)
class InstallScanTest {

    private fun result(pkg: String) = ScanInfo().apply { packageName = pkg; isInstalled = true }

    private fun postedRoute(id: Int): ActivityRoutes? {
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        return IntentFactory.extract(shadowOf(manager.getNotification(id).contentIntent).savedIntent)
    }

    @Test
    fun threatInTheNewAppPostsTheRiskNotice() {
        val service = Robolectric.buildService(MainService::class.java).create().get()
        service.ScanResultListener("com.example.risky").onResults(listOf(result("com.example.risky")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityRoutes.INSTALL_RISK, postedRoute(NotificationIds.notify.id))
    }

    @Test
    fun cleanNewAppPostsTheSafeNotice() {
        val service = Robolectric.buildService(MainService::class.java).create().get()
        service.ScanResultListener("com.example.fine").onResults(emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityRoutes.INSTALL_SAFE, postedRoute(NotificationIds.pending.id))
    }

    @Test
    fun serviceRegistersItsPackageReceiver() {
        // the receiver the package-added scan listens with is registered (with the export flag Android 14 asks for)
        val service = Robolectric.buildService(MainService::class.java).create().get()
        val registered = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.map { it.broadcastReceiver }
        assertTrue(registered.any { it === service.receiver })
    }
}
