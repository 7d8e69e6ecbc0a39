package app.notification

import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.getStorageUsedPercent
import app.core.TextDecoder
import app.receiver2.AppInfo

/** State the reminders consult: whether notices may reach the user, and the device's battery and disk alerts. */
object DiskUsageMonitor {
    /** 2 = notices are blocked (the user turned notifications off), 0 = free. */
    fun getLevel(): Int = if (isStatusOk()) 0 else 2

    /** No reminder on the day the app was installed. */
    fun isSpecialDay(): Boolean {
        val app = AppUtils.application
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime
        return System.currentTimeMillis() - installed in 0 until 24 * 60 * 60 * 1000L
    }

    fun isStatusOk(): Boolean = NotificationManagerCompat.from(AppUtils.application).areNotificationsEnabled()

    fun sendHeartbeat() {
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), null)
    }

    fun recordSession() {
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), null)
    }

    fun reportStatus(kind: NotifyKind) {
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), android.os.Bundle().apply { putString("kind", kind.name) })
    }

    fun logMessage(message: String) {
        Log.d(DiskUsageMonitor::class.java.simpleName, message)
    }

    fun isBatteryLow(): Boolean = AppInfo.batteryLevel in 0 until 20

    fun isDiskFull(): Boolean = getStorageUsedPercent() >= 90
}
