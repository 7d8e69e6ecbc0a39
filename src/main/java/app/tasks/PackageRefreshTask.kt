package app.tasks

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.provider.Settings
import app.util2.AppUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Fills the ids AppUtils is missing: the device id (ANDROID_ID) and the advertising id (null
 * when Play services can't give one).
 */
class PackageRefreshTask(private val info: PackageInfo) : Runnable {
    @SuppressLint("HardwareIds")
    override fun run() {
        val context = AppUtils.globalApp
        if (AppUtils.deviceId == null) {
            AppUtils.deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        if (AppUtils.adId == null) {
            AppUtils.adId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (e: Exception) {
                null
            }
        }
    }
}
