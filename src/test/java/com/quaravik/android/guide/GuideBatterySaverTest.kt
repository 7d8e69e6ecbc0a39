package com.quaravik.android.guide

import android.view.View
import com.quaravik.android.R
import com.quaravik.android.boost.startAppServices
import com.quaravik.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideBatterySaverTest {

    @Test
    fun optimizeButtonHandsTheBatterySaverRouteToTheHomeScreen() {
        startAppServices()
        val guide = Robolectric.buildActivity(GuideBatterySaverActivity::class.java).setup().get()

        guide.findViewById<View>(R.id.title).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity?.component?.className)
        assertTrue(guide.isFinishing)
    }
}
