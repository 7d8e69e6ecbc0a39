package com.quaravik.android.notify

import app.base.ActivityRoutes
import app.notification.IntentFactory
import com.quaravik.android.boost.startAppServices
import com.quaravik.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OutsideDispatcherTest {

    @Test
    fun statusNotificationButtonOpensTheHomeScreenWithItsRoute() {
        startAppServices()
        // the status notification's running-apps button, as its PendingIntent delivers it
        val sent = IntentFactory.createIntent(RuntimeEnvironment.getApplication(), ActivityRoutes.appsRoute)
        val dispatcher = Robolectric.buildActivity(OutsideDispatcherActivity::class.java, sent).setup().get()

        assertEquals(MainActivity::class.java.name, shadowOf(dispatcher).nextStartedActivity?.component?.className)
        assertTrue(dispatcher.isFinishing)
    }
}
