package com.quaravik.android.antivirus

import app.base.putLongPref
import app.core.TextDecoder
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.quaravik.android.boost.startAppServices
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AntivirusMainTest {
    @Test
    fun aRecentScanOpensTheResultPageAndStartsNoScan() {
        startAppServices()
        // the time of the last scan, under the (hidden) key the screen reads
        putLongPref(TextDecoder.decodeString(""), System.currentTimeMillis())
        // the screen's own start call; the package manager resolves its intent only where the manifest declares it
        val app = RuntimeEnvironment.getApplication()
        AntiVirusMainActivity.start(app, TextDecoder.decodeString(""), false)
        val sent = shadowOf(app).nextStartedActivity
        val declared = app.packageManager.resolveActivity(sent, 0)?.activityInfo
        assertEquals(AntiVirusMainActivity::class.java.name, declared?.name)
        val activity = Robolectric.buildActivity(AntiVirusMainActivity::class.java, sent).create().get()
        assertTrue(activity.isFinishing)
        assertEquals(ResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container))
    }
}
