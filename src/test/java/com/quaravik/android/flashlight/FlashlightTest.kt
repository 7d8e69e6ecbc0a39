package com.quaravik.android.flashlight

import android.app.AppOpsManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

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
        // The notification refresh asks for all-files access (Environment reads it for the first storage
        // volume); this user has not given it.
        ShadowEnvironment.addExternalDir("volume0")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)

        val controller = Robolectric.buildActivity(FlashlightActivity::class.java).setup()
        val activity = controller.get()
        Shadow.extract<ShadowContextImpl>(activity.baseContext).setSystemService("", camera)

        // Without the permission the auto-click explains it in a dialog first (its confirm button would request
        // the hidden permission name, which ActivityCompat refuses when empty).
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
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
