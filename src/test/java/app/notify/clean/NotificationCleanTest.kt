package app.notify.clean

import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.provider.Settings
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.analytics.firebase.AppUtils
import com.quaravik.android.R
import com.quaravik.android.boost.startAppServices
import com.quaravik.android.notify.clean.NotificationCleanActivity
import com.quaravik.android.notify.clean.service.CleanNotificationForegroundService
import com.quaravik.android.notify.clean.service.NotificationCleanService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNotificationListenerService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationCleanTest {
    private lateinit var app: Application
    private lateinit var service: NotificationCleanService
    private lateinit var active: ShadowNotificationListenerService

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppUtils.setApplication(app)
        startAppServices()
        ListRegistry.getEntries().clear()
        ListRegistry.setNames(emptyList())
        // the user grants notification access in the system setting
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationCleanService::class.java).flattenToString())
        val binder = Robolectric.buildService(CleanNotificationForegroundService::class.java).create().get().onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, CleanNotificationForegroundService::class.java), binder)
        service = Robolectric.buildService(NotificationCleanService::class.java).create().get()
        service.onListenerConnected()
        active = Shadow.extract(service)
    }

    // another app's notification with its text in a custom content view, as the system delivers it
    private fun post(pkg: String, text: String, ongoing: Boolean = false): String {
        val views = RemoteViews(app.packageName, R.layout.status_notification)
        views.setTextViewText(R.id.status_notification_text, text)
        val notification: Notification = NotificationCompat.Builder(app, "shop")
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setCustomContentView(views)
            .setOngoing(ongoing)
            .build()
        val key = active.addActiveNotification(pkg, 7, notification)
        service.onNotificationPosted(service.activeNotifications.first { it.key == key })
        return key
    }

    @Test
    fun postedNotificationIsCancelledListedAndCleanAllEmptiesTheList() {
        post("com.example.shop", "Sale today")
        assertEquals(0, service.activeNotifications.size)
        assertEquals(1, ListRegistry.getCount())
        assertEquals("Sale today", ListRegistry.getEntries()[0].shortLabel)
        assertEquals("com.example.shop", ListRegistry.getEntries()[0].description)

        val activity = Robolectric.buildActivity(NotificationCleanActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.text_second).performClick()
        assertEquals(0, ListRegistry.getCount())

        // the clean animation (CleanFragment) hands its end to the activity; its view can't inflate here,
        // CleanDrawableAnimView looks up the window service by a hidden name
        activity.onChanged(1)
        val result = shadowOf(activity).nextStartedActivity
        assertEquals("com.quaravik.android.result.ResultActivity", result.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun whitelistedAndOngoingNotificationsAreLeftAlone() {
        ListRegistry.setNames(listOf("com.example.chat"))
        post("com.example.chat", "New message")
        post("com.example.music", "Playing", ongoing = true)
        assertEquals(2, service.activeNotifications.size)
        assertEquals(0, ListRegistry.getCount())
    }
}
