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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AntivirusMainTest {
    @Test
    fun aRecentScanOpensTheResultPageAndStartsNoScan() {
        startAppServices()
        // the time of the last scan, under the (hidden) key the screen reads
        putLongPref(TextDecoder.decodeString(""), System.currentTimeMillis())
        val activity = Robolectric.buildActivity(AntiVirusMainActivity::class.java).create().get()
        assertTrue(activity.isFinishing)
        assertEquals(ResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container))
    }
}
