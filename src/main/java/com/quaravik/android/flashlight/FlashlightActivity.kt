/*
 * Shows a flashlight screen and turns the device flash on and off. onCreate builds the layout and
 * wires the switch image to a permission check. It then clicks the switch once, so the flash
 * toggles as soon as the screen opens. The permission check either shows a dialog that requests
 * access with request code 20 or toggles directly. onRequestPermissionsResult toggles after a
 * grant. toggleFlashlight lazily creates one FlashController, flips its flag, finds a camera,
 * drives the flash and updates the views and the App's flashlightOn flag. onDestroy turns the
 * flash off and releases the camera.
 */
package com.quaravik.android.flashlight

import android.content.Intent
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.quaravik.android.App

import app.ui.dialog.CommonDialog
import app.analytics.firebase.AppUtils
import app.security.core.R
import app.core.TextDecoder
import app.core.flash.FlashController
import app.analytics.firebase.AppUtils.checkSplashActivity
import app.notification.CleanTrigger as CleanupType
import app.notification.NotificationWidget
import app.notification.runCleanupTask

open class FlashlightActivity : AppCompatActivity() {
    /**
     * Created on the first toggle and cleared in onDestroy; its flashEnabled flag is the state
     * that the toggle, the view update and teardown all read.
     */
    private var flashlightController: FlashController? = null

    companion object {
        /**
         * Permission state 0 is PERMISSION_GRANTED; any other value shows a dialog whose confirm
         * action requests the permission with code 20, which onRequestPermissionsResult matches
         * later.
         */
        private fun requestPermissionAndToggle(activity: FlashlightActivity, view: View) {
            TextDecoder.decodeString("")
            val permissionState: Int = ContextCompat.checkSelfPermission(activity, TextDecoder.decodeString(""))

            if (permissionState != 0) {
                CommonDialog(activity, {}) {
                    ActivityCompat.requestPermissions(activity, arrayOf(TextDecoder.decodeString("")), 20)
                }.showInternal(
                    AppUtils.getString2(2131820824),
                    AppUtils.getString2(
                        R.string.allow_access_camera_and_storage_to_use
                    )
                )
            } else {
                activity.toggleFlashlight()
            }
        }
    }

    fun toggleFlashlight() {
        val s: String = TextDecoder.decodeString("")
        // Without the system feature the method returns before creating or flipping the
        // controller, so the state and views stay as they were.
        if (!packageManager.hasSystemFeature(s)) {
            AppUtils.showToast(2131821219)
            return
        }
        if (flashlightController == null) {
            flashlightController = FlashController(this)
        }

        flashlightController?.let { contr ->
            contr.flashEnabled = !contr.flashEnabled
            if (contr.camera == null || contr.cameraId == null) {
                // Each inner branch checks its own handle, so later toggles reuse a stored camera
                // id (API 23+) or an already opened Camera.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        if (contr.cameraId == null) {
                            val systemService = contr.context.getSystemService(TextDecoder.decodeString(""))
                            systemService ?: throw NullPointerException(TextDecoder.decodeString(""))
                            with(systemService as CameraManager) {
                                TextDecoder.decodeString("")
                                // An empty camera list leaves cameraId null, so the next toggle
                                // tries the lookup again; any error is swallowed.
                                contr.cameraId = if (cameraIdList.size == 0) null else cameraIdList[0]
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                } else if (contr.camera == null) {
                    try {
                        // Below API 23 this opens the default camera and sets a flash mode on its
                        // parameters; a failure leaves camera null and is ignored.
                        contr.camera = Camera.open()
                        contr.cameraParameters = contr.camera!!.getParameters()
                        contr.cameraParameters!!.flashMode = TextDecoder.decodeString("")
                        contr.camera!!.setParameters(contr.cameraParameters)
                    } catch (ignored: Exception) {
                    }
                }
            }

            // Switching on uses setTorch on API 23+ and setFlashLight below; switching off goes
            // through turnOff on every level.
            if (contr.flashEnabled) {
                if (Build.VERSION.SDK_INT >= 23) {
                    contr.setTorch(true)
                } else {
                    contr.setFlashLight(true)
                }
            } else {
                contr.turnOff()
            }
        }
        // A local copy lets the compiler smart-cast the mutable field for the null and flag check.
        val flashlightController = flashlightController
        if (flashlightController != null && flashlightController.flashEnabled) {
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the glow image shows only while
            // the flash is on.
            findViewById<AppCompatImageView>(R.id.img_light)!!.visibility = 0
            findViewById<AppCompatImageView>(R.id.img_flashlight_switch)?.setImageResource(
                R.drawable.ic_flashlight_open
            )
            val application = AppUtils.getApplication()
            if (application is App) {
                application.flashlightOn = true
            }
        } else {
            findViewById<AppCompatImageView>(R.id.img_light)!!.visibility = 8
            findViewById<AppCompatImageView>(R.id.img_flashlight_switch)?.setImageResource(
                R.drawable.ic_flashlight_close
            )
            val application2 = AppUtils.getApplication()
            if (application2 is App) {
                application2.flashlightOn = false
            }
        }
        runCleanupTask(NotificationWidget, CleanupType.DEFAULT)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkSplashActivity(this)
        // Each required view is checked by hand; if one is missing, the thrown exception names the
        // first missing id in the order img_d, img_flashlight_switch, img_light.
        val inflate = layoutInflater.inflate(R.layout.layout_flashlight, null, false)
        val appCompatImageView: AppCompatImageView? = inflate.findViewById<AppCompatImageView?>(R.id.img_d)
        val appCompatImageView2: AppCompatImageView? =
            inflate.findViewById<AppCompatImageView?>(R.id.img_flashlight_switch)
        if (!(appCompatImageView != null && appCompatImageView2 != null && inflate.findViewById<AppCompatImageView?>(R.id.img_light) != null)) {
            throw NullPointerException(TextDecoder.decodeString("") + inflate.resources.getResourceName(
                if (appCompatImageView == null) R.id.img_d
                else if (appCompatImageView2 == null) R.id.img_flashlight_switch
                else R.id.img_light
            ))
        }
        TextDecoder.decodeString("")
        setContentView(inflate as ConstraintLayout)
        appCompatImageView2.setOnClickListener { requestPermissionAndToggle(this@FlashlightActivity,it) }
        // This programmatic click runs the permission check and the toggle as soon as the screen
        // is created.
        appCompatImageView2.performClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        val cameraController = flashlightController
        if (cameraController != null) {
            // The flash is turned off before the camera is released. The camera and flag are then
            // reset so that no later code reuses a released camera.
            if (cameraController.flashEnabled) {
                cameraController.turnOff()
            }
            cameraController?.camera?.release()
            cameraController?.camera = null
            cameraController.flashEnabled = false
        }
        flashlightController = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When the activity is relaunched while it already exists, the switch is clicked again,
        // which toggles the flash once more.
        findViewById<AppCompatImageView?>(R.id.img_flashlight_switch)?.performClick()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the code 20 request counts; a grant (0) of the first permission toggles, while a
        // denial or an empty, cancelled result changes nothing.
        if (requestCode != 20) {
            return
        }
        if (grantResults.size != 0 && grantResults[0] == 0) {
            toggleFlashlight()
        }

    }
}
