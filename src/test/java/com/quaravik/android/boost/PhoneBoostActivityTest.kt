package com.quaravik.android.boost

import com.quaravik.android.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.Context
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneBoostActivityTest {

    @Test
    fun boostScansStopsAndEndsOnTheResultPage() {
        startAppServices()
        // the clean animation's view asks for the window service under a hidden name
        answerHiddenServiceName(Context.WINDOW_SERVICE)
        installApps("com.example.game", "com.example.chat")

        val activity = Robolectric.buildActivity(PhoneBoostActivity::class.java).setup().get()
        val next = runUntilNextActivity(activity)

        assertEquals(ResultActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
