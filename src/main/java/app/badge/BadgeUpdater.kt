package app.badge

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Launcher badge count: the badge broadcast many launchers read (package, launcher class, count); on Android 8+
 * the launcher takes the count from the notification's number.
 */
object BadgeUpdater {
    const val ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE"

    @JvmStatic
    fun applyCount(context: Context, count: Int): Boolean {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return false
        context.sendBroadcast(
            Intent(ACTION_BADGE)
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.packageName)
                .putExtra("badge_count_class_name", launcher.className)
        )
        return true
    }

    @JvmStatic
    fun applyNotification(context: Context, notification: Notification, count: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) notification.number = count
        applyCount(context, count)
    }
}
