package com.quaravik.android.appwidget

import android.view.View
import com.quaravik.android.R
import com.quaravik.android.boost.startAppServices
import com.quaravik.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetPromptTest {

    @Test
    fun homeWidgetPromptLeadsToTheAddScreen() {
        startAppServices()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.firstImageButton.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the click throttle
        popup.contentView.findViewById<View>(R.id.tv_appwidget_add_now).performClick()
        assertEquals(AppWidgetAddActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }
}
