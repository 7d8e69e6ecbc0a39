package com.quaravik.android.autoclean

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import app.base.ActivityRoutes
import app.billing.PackageChecker
import app.clean.model.ImageRecord
import app.ixnevio.AutoCleanScheduler
import app.ixnevio.ImageCleanFragment
import app.notification.IntentFactory
import app.notification.NotificationIds
import com.quaravik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import java.time.Duration
import java.util.Calendar

/** Alarms, the premium gate and the report; the premium run is in [AutoCleanRunTest] (one JVM per test class). */
@RunWith(RobolectricTestRunner::class)
class AutoCleanTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: RecordStore

    @Before
    fun setUp() {
        store = startAutoCleanHost(app)
    }

    private fun runLooperUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The alarm service is looked up by a hidden name; the test answers that name with the alarm service. */
    private fun alarmManager(): AlarmManager {
        val alarms = app.getSystemService(AlarmManager::class.java)
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", alarms)
        return alarms
    }

    private fun autoCleanNotification() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(NotificationIds.AUTO_CLEAN.id)

    @Test
    fun schedulingSetsDailyAlarmsAtNineAndEighteenToTheReceiver() {
        val alarms = shadowOf(alarmManager())
        AutoCleanScheduler.scheduleAlarms()

        val scheduled = alarms.scheduledAlarms
        assertEquals(2, scheduled.size)
        val hours = scheduled.map {
            assertEquals(AlarmManager.RTC_WAKEUP, it.type)
            assertEquals(AlarmManager.INTERVAL_DAY, it.interval)
            assertEquals(AutoCleanReceiver::class.java.name, shadowOf(it.operation).savedIntent.component!!.className)
            Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.let { c ->
                assertEquals(0, c.get(Calendar.MINUTE))
                c.get(Calendar.HOUR_OF_DAY)
            }
        }
        assertEquals(setOf(9, 18), hours.toSet())
    }

    @Test
    fun freeUsersAlarmDoesNothing() {
        val junk = writeExternal("Download/old.apk", 2000)
        assertFalse(PackageChecker.instance.isTrustedChannel())

        AutoCleanReceiver().onReceive(app, Intent(""))
        runLooperUntil(5_000) { false }

        assertTrue(junk.exists())
        assertTrue(store.cleans.isEmpty())
        assertNull(autoCleanNotification())
    }

    @Test
    fun reportListsTheCleanRecordOfTheLastMonth() {
        store.cleans.add(ImageRecord(5700L, System.currentTimeMillis()))
        store.cleans.add(ImageRecord(999L, System.currentTimeMillis() - 40L * 24 * 3600 * 1000))
        AutoCleanReportActivity.start(app, true)
        val intent = shadowOf(app).nextStartedActivity

        val activity = Robolectric.buildActivity(AutoCleanReportActivity::class.java, intent).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        val texts = mutableListOf<String>()
        fun collect(v: android.view.View) {
            if (v is TextView && v.isShown) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        assertTrue(texts.contains(AppUtils.formatString(R.string.result_size_freed, AppUtils.formatFileSize(5700L))))
        assertFalse(texts.contains(AppUtils.formatString(R.string.result_size_freed, AppUtils.formatFileSize(999L))))
    }

    @Test
    fun reportPageRebuiltListsEachRecordOnce() {
        store.cleans.add(ImageRecord(5700L, System.currentTimeMillis()))
        AutoCleanReportActivity.start(app, true)
        val activity = Robolectric.buildActivity(AutoCleanReportActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        // the page's view is destroyed and made again while the page itself is kept
        val fragments = activity.supportFragmentManager
        val page = fragments.fragments.first { it is ImageCleanFragment }
        fragments.beginTransaction().detach(page).commitNow()
        fragments.beginTransaction().attach(page).commitNow()

        assertEquals(1, page.requireView().findViewById<RecyclerView>(R.id.rv_report_items).adapter!!.itemCount)
    }
}
