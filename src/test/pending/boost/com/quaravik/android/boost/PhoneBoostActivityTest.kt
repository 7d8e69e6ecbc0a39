package com.quaravik.android.boost

import com.quaravik.android.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneBoostActivityTest {

    @Test
    fun boostScansStopsAndEndsOnTheResultPage() {
        installApps("com.example.game", "com.example.chat")

        val activity = Robolectric.buildActivity(PhoneBoostActivity::class.java).setup().get()
        val next = runUntilNextActivity(activity)

        assertEquals(ResultActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
