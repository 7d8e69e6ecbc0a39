package app.notice

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.base.ActivityRoutes
import app.notification.IntentFactory
import app.notification.NotificationIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A re-engagement reminder posts its heads-up notice, whose tap carries the route to its screen. */
@RunWith(RobolectricTestRunner::class)
class ReminderNoticeTest {

    @Test
    fun mainReminderPostsItsNotificationWithItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        NotifyActions.showMainNotify()
        shadowOf(Looper.getMainLooper()).idle()

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = manager.getNotification(NotificationIds.MAIN.id)
        assertNotNull(notification)
        assertNotNull(notification.contentView)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ActivityRoutes.MAIN, IntentFactory.extract(tap))
    }
}
