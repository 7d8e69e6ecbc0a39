package com.quaravik.android.cooler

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

@RunWith(RobolectricTestRunner::class)
class CPUCoolerActivityTest {

    @Test
    fun coolerEndsOnTheResultPage() {
        startAppServices()
        installApps("com.example.game")

        val activity = Robolectric.buildActivity(CPUCoolerActivity::class.java).setup().get()
        val next = runUntilNextActivity(activity)

        assertEquals(ResultActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
