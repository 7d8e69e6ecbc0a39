package com.quaravik.android.service

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.base.ActivityRoutes
import app.notification.IntentFactory
import app.notification.NotificationIds
import app.notification.NotificationWidget
import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The status (toolbar) notification: the foreground service posts it and each button carries its route. */
@RunWith(RobolectricTestRunner::class)
class StatusNotificationTest {

    @Test
    fun foregroundServicePostsTheStatusNotificationWithItsButtonsRoutes() {
        val app = RuntimeEnvironment.getApplication()
        installManifestProviders(app) // Firebase, as the app's providers start it
        val service = Robolectric.buildService(NotificationForegroundService::class.java).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(NotificationIds.FOREGROUND.id, shadowOf(service).lastForegroundNotificationId)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(NotificationIds.FOREGROUND.id)
        assertNotNull(posted)

        // the route each button of the status views sends (IntentFactory -> OutsideDispatcherActivity); the views
        // themselves fall back to the plain layout while the header colour is a hidden string (parseColor fails)
        val expected = mapOf(
            NotificationWidget.intentR to ActivityRoutes.appsRoute,
            NotificationWidget.intentU to ActivityRoutes.enabledRoute,
            NotificationWidget.intentT to ActivityRoutes.notifyRoute,
            NotificationWidget.intentS to ActivityRoutes.safetyAlertRoute,
            NotificationWidget.stopPendingIntent to ActivityRoutes.stopRoute,
        )
        for ((button, route) in expected) {
            assertEquals(route, IntentFactory.extract(shadowOf(button).savedIntent))
        }
    }
}
