package com.quaravik.android.antivirus

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.scan.IgnoreStore
import com.ap.use.model.ScanInfo
import com.quaravik.android.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class AntivirusResultTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun apkThreat(): ScanInfo {
        val apk = File(app.getExternalFilesDir(null), "free-game.apk").apply { writeText("apk") }
        return ScanInfo().apply {
            filePath = apk.absolutePath
            appLabel = apk.name
            fileSize = apk.length().toInt()
            safetyLevel = 2
            riskInfo = ScanInfo.RiskInfo("EICAR-Test-File", "The standard antivirus test file")
        }
    }

    /** Opens the threat list the way the scan screen does, and lays its rows out. */
    private fun open(threat: ScanInfo): Pair<AntiVirusResultActivity, View> {
        AntiVirusResultActivity.start(app, "", arrayListOf(threat), false)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AntiVirusResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_result_items)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val position = activity.scanItems.indexOfFirst { it.filePath == threat.filePath }
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        return activity to list.getChildAt(position)
    }

    @Test
    fun deletingAThreatApkRemovesTheFile() {
        val threat = apkThreat()
        val (activity, row) = open(threat)
        row.findViewById<View>(R.id.action_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_right).performClick()
        assertFalse(File(threat.filePath).exists())
        assertTrue(activity.scanItems.none { it.filePath == threat.filePath })
    }

    @Test
    fun ignoringAThreatPutsItOnTheIgnoreList() {
        val store = IgnoreStore.install()
        val threat = apkThreat()
        val (activity, row) = open(threat)
        row.findViewById<View>(R.id.ignore_btn).performClick()
        assertEquals(listOf(threat.filePath), store.records.keys.toList())
        assertEquals(2, store.records.getValue(threat.filePath).count)
        assertTrue(activity.scanItems.none { it.filePath == threat.filePath })
    }

    @Test
    fun theExitDialogsExitButtonLeaves() {
        val (activity, _) = open(apkThreat())
        activity.onBackPressed()
        val exit = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_dialog_right)
        assertEquals(app.getString(R.string.result_clocking_exit_btn), exit.text.toString())
        exit.performClick()
        assertTrue(activity.isFinishing)
    }
}
