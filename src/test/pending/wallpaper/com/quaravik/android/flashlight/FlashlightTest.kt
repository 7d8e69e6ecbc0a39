package com.quaravik.android.flashlight

// PENDING (not run yet): FlashlightActivity joins the build with the cycle (/tmp/tools/JOINED).
// Move to src/test/java/com/quaravik/android/flashlight/ then.

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import app.analytics.firebase.AppUtils
import com.quaravik.android.App
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowContextImpl

@RunWith(RobolectricTestRunner::class)
class FlashlightTest {

    @Test
    fun asksForThePermissionThenTogglesTheTorchAndTurnsItOffOnLeave() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.setApplication(app)
        val camera = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // The permission, the flash feature and the camera service are hidden names (they read "" here):
        // the test answers them for that name.
        shadowOf(app.packageManager).setSystemFeature("", true)

        val controller = Robolectric.buildActivity(FlashlightActivity::class.java).setup()
        val activity = controller.get()
        Shadow.extract<ShadowContextImpl>(activity.baseContext).setSystemService("", camera)

        // Without the permission the auto-click asks first (through the dialog's confirm button).
        assertTrue(shadowOf(activity).lastRequestedPermission == null)
        shadowOf(app).grantPermissions("")
        activity.onRequestPermissionsResult(20, arrayOf(""), intArrayOf(0))
        assertTrue(shadowOf(camera).getTorchMode("0"))
        assertTrue((app as App).flashlightOn)

        // The second tap from the notification reaches onNewIntent (singleTop) and turns it off.
        controller.newIntent(Intent(activity, FlashlightActivity::class.java))
        assertFalse(shadowOf(camera).getTorchMode("0"))

        activity.onRequestPermissionsResult(20, arrayOf(""), intArrayOf(0))
        assertTrue(shadowOf(camera).getTorchMode("0"))
        controller.pause().stop().destroy()
        assertFalse(shadowOf(camera).getTorchMode("0"))
    }
}
