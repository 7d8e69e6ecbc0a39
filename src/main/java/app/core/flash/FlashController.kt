/*
 * Turns the camera flash on or off by one of two paths. The legacy path uses Camera parameters and
 * needs camera and cameraParameters set beforehand. The torch path uses CameraManager on API 23
 * and above and needs cameraId. turnOff picks the path by API level, and the class is open so
 * setTorch can be overridden.
 */
package app.core.flash

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import app.core.TextDecoder as StringDecoder

/**
 * Switches the camera flash, via torch mode on API 23+ or camera parameters below it.
 */
open class FlashController(val context: Context) {
    /**
     * Callers assign these before use; setFlashLight returns without effect while camera or
     * cameraParameters is null.
     */
    var cameraParameters: Camera.Parameters? = null
    var flashEnabled = false
    var camera: Camera? = null
    var cameraId: String? = null

    init {
        val unused = StringDecoder.decrypt("")
    }

    fun setFlashLight(isEnable: Boolean) {
        if (isEnable) {
            try {
                // Reading camera parameters can throw, so any exception here also ends the call
                // without touching the flash.
                if (this.camera == null || this.cameraParameters == null || this.camera!!.parameters == null) {
                    return
                }
            } catch (e: Exception) {
                return
            }
            this.cameraParameters!!.flashMode = StringDecoder.decrypt("")
            this.camera!!.parameters = this.cameraParameters
            // If the preview fails to start, the flash is switched back off through turnOff.
            try {
                this.camera!!.startPreview()
            } catch (e2: Exception) {
                turnOff()
            }
        } else {
            try {
                if (this.camera == null || this.cameraParameters == null || this.camera!!.parameters == null) {
                    return
                }
            } catch (ignored: Exception) {
                return
            }
            this.cameraParameters!!.flashMode = StringDecoder.decrypt("")
            this.camera!!.parameters = this.cameraParameters
        }

    }

    open fun setTorch(status: Boolean) {
        try {
            // Without a cameraId, or below API 23, nothing happens. Any exception from the service
            // lookup or setTorchMode is swallowed.
            if (this.cameraId != null && Build.VERSION.SDK_INT >= 23) {
                val manager = this.context.getSystemService(StringDecoder.decrypt("")) as CameraManager?
                    ?: throw NullPointerException(StringDecoder.decrypt(""))
                manager.setTorchMode(this.cameraId!!, status)
            }
        } catch (e: Exception) {
        }

    }

    fun turnOff() {
        if (Build.VERSION.SDK_INT >= 23) {
            setTorch(false)
        } else {
            setFlashLight(false)
        }
    }
}
