package app.async

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.view.View
import app.analytics.firebase.AppUtils

/**
 * Device checks and view helpers. The isLegacy* checks name the system builds whose notification shade does not
 * draw the new-style custom notification views (see NotifyActions.canShowNotify).
 */
object AndroidUtils {
    /** MIUI. */
    @JvmStatic
    fun isLegacyRom(context: Context): Boolean = systemProperty("ro.miui.ui.version.name").isNotEmpty()

    /** EMUI. */
    @JvmStatic
    fun isLegacyVendor(context: Context): Boolean = systemProperty("ro.build.version.emui").isNotEmpty()

    /** ColorOS. */
    @JvmStatic
    fun isLegacyBuild(context: Context): Boolean = systemProperty("ro.build.version.opporom").isNotEmpty()

    /** Funtouch OS. */
    @JvmStatic
    fun isLegacyDevice(context: Context): Boolean = systemProperty("ro.vivo.os.version").isNotEmpty()

    /** Flyme. */
    @JvmStatic
    fun isLegacySystem(context: Context): Boolean = Build.DISPLAY.orEmpty().contains("Flyme", ignoreCase = true)

    /** Android before 7.0, which has no decorated custom-view style. */
    @JvmStatic
    fun isLegacyPlatform(context: Context): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

    /** True when a service of [serviceClass] runs in this app. */
    @JvmStatic
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = AppUtils.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }

    @JvmStatic
    fun setOnSafeClickListener(view: View, onClick: (View) -> Unit) = AppUtils.setSafeClickListener(view, onClick)

    private fun systemProperty(name: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, name) as? String ?: ""
    } catch (t: Throwable) {
        ""
    }
}
