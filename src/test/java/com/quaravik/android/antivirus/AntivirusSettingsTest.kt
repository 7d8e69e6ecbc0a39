package com.quaravik.android.antivirus

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.history.db.RecordEntity
import app.scan.IgnoreStore
import com.quaravik.android.R
import com.quaravik.android.setting.peltemex.PelteMexListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AntivirusSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = IgnoreStore.uninstall()

    @Test
    fun realTimeProtectionSwitchKeepsItsValue() {
        val first = Robolectric.buildActivity(AntiVirusSettingActivity::class.java).setup().get()
        val switch = first.findViewById<Switch>(R.id.sw_item_open_real_time_protection_checkbox)
        val before = switch.isChecked
        switch.performClick()
        // a new screen reads the switch back when it is made (its onCreate then fails on the hidden date key,
        // which is the same hidden string as the switch's key and holds a Boolean now)
        val again = Robolectric.buildActivity(AntiVirusSettingActivity::class.java).get()
        assertEquals(!before, again.realTimeProtection)
        switch.performClick() // back as it was: the preference store outlives the test
    }

    @Test
    fun ignoreListShowsTheIgnoredAppAndRemovesIt() {
        val pkg = "com.sample.threat.smsfraud"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val store = IgnoreStore.install()
        store.records[pkg] = RecordEntity(pkg, 1, "Sms Helper", 1, "1.0", 2048, "Sends premium-rate text messages")
        // an entry whose app is gone is dropped when the list opens
        store.records["com.gone"] = RecordEntity("com.gone", 1, "Gone", 1, "1.0", 1, null)

        val activity = Robolectric.buildActivity(PelteMexListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.binding.list
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("Sms Helper", row.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals(listOf(pkg), store.records.keys.toList())

        // the app drops a click within 400 ms of the last one, as its clock counts (the last may stem from another test)
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        row.findViewById<View>(R.id.tv_remove).performClick()
        assertTrue(store.records.isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
    }
}
