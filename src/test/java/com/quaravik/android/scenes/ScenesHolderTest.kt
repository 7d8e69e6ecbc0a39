package com.quaravik.android.scenes

import android.content.Intent
import app.notification.NotifyKind
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A pop-up scene of a kind with no card closes at once instead of staying open and invisible. */
@RunWith(RobolectricTestRunner::class)
class ScenesHolderTest {

    private fun scene(kind: java.io.Serializable) =
        Intent(RuntimeEnvironment.getApplication(), ScenesHolderActivity::class.java)
            .putExtra(ScenesHolderActivity.sceneTypeExtra, kind)

    @Test
    fun kindWithoutACardFinishes() {
        val activity = Robolectric.buildActivity(ScenesHolderActivity::class.java, scene(NotifyKind.MAIN)).setup().get()
        assertTrue(activity.isFinishing)
    }
}
