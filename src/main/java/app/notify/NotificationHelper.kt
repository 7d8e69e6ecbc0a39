package app.notify

import android.app.PendingIntent
import app.analytics.firebase.AppUtils
import app.notification.NotificationIds

/** The daily badge reminder's notification id and the tap that opens the app. */
object NotificationHelper {
    enum class Type(val id: Int) {
        REMINDER(NotificationIds.REMINDER.id)
    }

    val contentIntent: PendingIntent
        get() {
            val app = AppUtils.getApplication()
            return PendingIntent.getActivity(
                app, Type.REMINDER.id, app.packageManager.getLaunchIntentForPackage(app.packageName),
                AppUtils.getPendingIntentFlags()
            )
        }
}
