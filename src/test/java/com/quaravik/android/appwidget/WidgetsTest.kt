package com.quaravik.android.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics.firebase.getStorageLabel
import app.analytics.firebase.getUsedStorage
import app.base.ActivityRoutes
import app.notification.IntentFactory
import app.notification.LaunchRouter
import app.receiver2.BatteryMonitor
import app.widget.ProgressWidget
import com.quaravik.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Test
    fun dashboardShowsStorageAndEachButtonOpensTheFeatureItNames() {
        val view = widgets.getViewFor(widgets.createWidget(DashboardWidgetProvider::class.java, R.layout.widget_dashboard))
        assertEquals("${getUsedStorage()}/${getStorageLabel()}",
            view.findViewById<TextView>(R.id.tv_dashboard_storage_usage).text.toString())
        assertEquals(app.getString(R.string.result_phone_clean),
            view.findViewById<TextView>(R.id.tv_dashboard_phone_boost).text.toString())
        mapOf(R.id.img_dashboard_antivirus to ActivityRoutes.TOOL_ANTIVIRUS,
            R.id.img_dashboard_junk_clean to ActivityRoutes.TOOL_JUNK_CLEAN,
            R.id.img_dashboard_phone_boost to ActivityRoutes.TOOL_PHONE_BOOST).forEach { (button, feature) ->
            view.findViewById<View>(button).performClick()
            val sent = shadowOf(app).nextStartedActivity
            assertEquals(feature, LaunchRouter.handledRoute(IntentFactory.extract(sent)!!))
        }
    }

    @Test
    fun batteryWidgetShowsTheBatteryLevel() {
        val view = widgets.getViewFor(widgets.createWidget(ProgressWidget::class.java, R.layout.widget_progress))
        val level = BatteryMonitor.getInstance().readBatteryLevel()
        assertEquals("$level%", view.findViewById<TextView>(R.id.percent).text.toString())
        assertEquals(level, view.findViewById<ProgressBar>(R.id.progress).progress)
    }

    @Test
    fun addScreenPinsTheDashboardWidgetWhereSupportedAndExplainsOtherwise() {
        widgets.setRequestPinAppWidgetSupported(false)
        val add = Robolectric.buildActivity(AppWidgetAddActivity::class.java).setup().get()
        val addButton = add.findViewById<View>(R.id.tv_widget_layout_dashboard_add)
        val dashboard = ComponentName(app, DashboardWidgetProvider::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click throttle
        addButton.performClick()
        assertEquals(app.getString(R.string.widget_pin_unsupported), ShadowToast.getTextOfLatestToast())
        assertEquals(0, AppWidgetManager.getInstance(app).getAppWidgetIds(dashboard).size)

        widgets.setRequestPinAppWidgetSupported(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        addButton.performClick()
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(dashboard).size)
    }
}
