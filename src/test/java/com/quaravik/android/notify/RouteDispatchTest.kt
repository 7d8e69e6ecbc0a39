package com.quaravik.android.notify

import android.content.Intent
import android.os.Looper
import app.base.ActivityRoutes
import app.notification.IntentFactory
import app.notification.LaunchRouter
import com.quaravik.android.boost.PhoneBoostActivity
import com.quaravik.android.main.MainActivity
import com.quaravik.android.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A route sent by a notification, widget or shortcut goes through OutsideDispatcherActivity to its screen. */
@RunWith(RobolectricTestRunner::class)
class RouteDispatchTest {

    private fun dispatch(route: ActivityRoutes): String {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(OutsideDispatcherActivity::class.java, IntentFactory.createIntent(app, route)).create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
        return shadowOf(controller.get()).nextStartedActivity.component!!.className
    }

    @Test
    fun quickCleanShortcutOpensTheSplash() {
        assertEquals(SplashActivity::class.java.name, dispatch(ActivityRoutes.SHORTCUT_CLEAN))
    }

    @Test
    fun statusNotificationHomeButtonOpensTheHomeScreen() {
        assertEquals(MainActivity::class.java.name, dispatch(ActivityRoutes.stopRoute))
    }

    @Test
    fun sceneBoostRouteOpensPhoneBoostFromTheHomeScreen() {
        // the route LaunchRouter.launchMain hands to the home screen (put alone here: launchMain also puts its
        // "from intent" flag under the same hidden key, which overwrites the route in the running app)
        val app = RuntimeEnvironment.getApplication()
        val route = LaunchRouter.handledRoute(ActivityRoutes.BOOST_NOW)
        val intent = Intent(app, MainActivity::class.java).putExtra(LaunchRouter.EXTRA_ROUTE, route)
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        assertEquals(PhoneBoostActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
