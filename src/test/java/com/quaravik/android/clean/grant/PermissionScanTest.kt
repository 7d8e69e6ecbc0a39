package com.quaravik.android.clean.grant

import android.os.Bundle
import android.app.AppOpsManager
import android.os.Looper
import android.view.View
import app.core.ResourceIds
import com.quaravik.android.clean.MireRiaMainActivity
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.start.installManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionScanTest {

    private val app = RuntimeEnvironment.getApplication()

    // the all-files access (an app-op); Environment reads it for the first storage volume
    private fun storageAccess(mode: Int) {
        ShadowEnvironment.addExternalDir("volume0")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Before
    fun firebase() {
        installManifestProviders(app)
    }

    @Test
    fun withoutStorageAccessTheButtonEndsOnTheNoPermissionResult() {
        storageAccess(AppOpsManager.MODE_ERRORED)
        val activity = Robolectric.buildActivity(PermissionScanActivity::class.java).setup().get()
        // three fake steps of 1-2 s each, then the button
        idle(10)
        val button = activity.findViewById<View>(ResourceIds.tv_action_button)
        assertEquals(View.VISIBLE, activity.findViewById<View>(ResourceIds.bottomButtonLayout).visibility)

        button.performClick()
        idle(1)

        assertEquals(ResultActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromSettingsWithStorageAccessOpensTheJunkClean() {
        storageAccess(AppOpsManager.MODE_ALLOWED)
        // the screen is recreated (a saved state) when the user comes back from the settings page
        val activity = Robolectric.buildActivity(PermissionScanActivity::class.java).setup(Bundle()).get()
        idle(1)

        assertEquals(MireRiaMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
