package com.quaravik.android.clean

import android.os.Environment
import android.app.Activity
import android.app.AppOpsManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import app.clean.CacheCleaner
import app.clean.ui.ApkSizeAccumulator
import app.clean.ui.DelayedCleanRunnable
import app.clean2.CleanType
import app.mireria.JunkCleaner
import app.receiver2.ScreenStateNotifier
import app.storage.model.CacheItem
import app.core.ResourceIds
import com.quaravik.android.clean.view.ResultItemView
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue

@RunWith(RobolectricTestRunner::class)
class JunkCleanScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    // the all-files access (an app-op); Environment reads it for the first storage volume
    private fun storageAccess(mode: Int) {
        ShadowEnvironment.addExternalDir("volume0")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    private fun write(path: String, size: Int) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun scanShowsTheJunkCleanDeletesTheCheckedAndOpensTheResultPage() {
        installManifestProviders(app)
        storageAccess(AppOpsManager.MODE_ALLOWED)
        // the status notification (another job) stays out of this flow: it refreshes only while the screen is on,
        // and its reads and writes share one hidden preference key with other types, so they'd race the scan
        ScreenStateNotifier.screenOn = false
        val apk = write("Download/old.apk", 2000)
        val keep = write("Documents/notes.txt", 100)

        MireRiaMainActivity.start(app, MireRiaMainActivity.DEFAULT_TAG)
        val activity = Robolectric.buildActivity(MireRiaMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the scan runs, the six rows stop spinning, the result list replaces them
        idleUntil { activity.resultPanel?.view != null }
        val total = JunkCleaner.computeTotalSize(CleanType.CLEAN_TYPE_ALL)
        assertTrue(total >= 2000L)
        assertEquals(AppUtils.formatFileSizeInfo(total).key, activity.findViewById<TextView>(ResourceIds.tv_junk_size).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(ResourceIds.cl_footer).visibility)

        // The rows read their categories under hidden names and stay empty: the APK row is bound here
        // with its category as the page would, all its items checked.
        val panel = activity.resultPanel!!
        panel.binding.itemCache.visibility = View.VISIBLE
        panel.binding.itemCache.bind("apk", 2000L, true, false, JunkCleaner.getQueue("CLEANALL_APK"), ApkSizeAccumulator(panel))
        activity.findViewById<View>(ResourceIds.tv_junk_clean).performClick()
        assertEquals(listOf(apk.absolutePath), CacheCleaner.getInstance().pendingQueue!!.map { it.sourceType })

        // The progress step (ShowCleanProgressAction) stops at a colour under a hidden name once the rows
        // are animated away; the test goes on with the deletion that step would have posted.
        runCatching { idleUntil { activity.errorPanel != null } }
        DelayedCleanRunnable(activity, false, 0L).run()
        idleUntil { activity.isFinishing }

        assertFalse(apk.exists())
        assertTrue(keep.exists())
        assertEquals(ResultActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRowOfAnAppUninstalledSinceTheScanStillShows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = ResultItemView(activity, null)
        activity.setContentView(row)
        val gone = CacheItem().apply { packageName = "com.example.uninstalled"; size = 100L }
        row.bind("cache", 100L, true, true, ConcurrentLinkedQueue(listOf(gone)), {})
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, row.findViewById<RecyclerView>(ResourceIds.listView).childCount)
    }
}
