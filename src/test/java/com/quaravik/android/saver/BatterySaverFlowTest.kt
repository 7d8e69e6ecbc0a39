package com.quaravik.android.saver

import com.quaravik.android.boost.installApps
import com.quaravik.android.boost.runUntilNextActivity
import com.quaravik.android.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quaravik.android.boost.startAppServices
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatterySaverFlowTest {

    @Test
    fun runningListEndsOnTheResultPageAndTheSaverThenCountsAsDone() {
        startAppServices()
        installApps("com.example.game", "com.example.chat")

        val list = Robolectric.buildActivity(RunningAppListActivity::class.java).setup().get()
        val toResult = runUntilNextActivity(list)
        assertEquals(ResultActivity::class.java.name, toResult?.component?.className)

        // within the recent-run timeout the saver goes straight to the result page
        val saver = Robolectric.buildActivity(BatterySaverActivity::class.java).setup().get()
        assertTrue(saver.isFinishing)
        assertEquals(ResultActivity::class.java.name, shadowOf(saver).nextStartedActivity?.component?.className)
    }
}
