/*
 * Posts one low-priority, silent reminder notification when a chain of checks passes: a
 * remote-config boolean, a local hour window, a timestamped boolean preference, screen state and
 * whether the reminder is already active. On API 26 and later it creates the notification channel
 * first if it is missing. After posting, it sets the launcher badge to 1 and saves the timestamped
 * preference so later calls under the same key return early. Errors in the active-notification
 * check, channel creation and posting are caught and ignored, so a failed post leaves the
 * preference unsaved.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.analytics.firebase.AppUtils
import app.analytics.firebase.RemoteConfigHelper
import app.badge.BadgeUpdater
import app.base.BooleanPrefLoader
import app.base.DateUtil
import app.base.saveBooleanPref
import app.core.TextDecoder as StringDecoder
import app.receiver2.ScreenStateNotifier
import com.quaravik.android.R
import java.util.Calendar

object ReminderNotifier : () -> Unit {

    override fun invoke() {
        // When the remote-config boolean is false, the method returns here and none of the later
        // checks run.
        if (!RemoteConfigHelper.instance.getBoolean(StringDecoder.decodeString(""))) { StringDecoder.decodeString(""); return }
        StringDecoder.decodeString("")
        // HOUR_OF_DAY runs from 0 to 23 in the default time zone, so 14:00 gives 14 and falls
        // outside the range checked below.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // Reminders are only shown from 8:00 until 13:59
        if (hour in 8 until 14) {
            val baseKey = StringDecoder.decodeString("")
            StringDecoder.decodeString("")
            // This flag is saved only after the notify call succeeds, so it stops a second
            // reminder under the same timestamped key; it reads false when it was never saved.
            if (BooleanPrefLoader(DateUtil.appendTimestamp(baseKey), false)) {
                StringDecoder.decodeString(""); return
            }
            // While the screen is off the call just returns and nothing is queued for later.
            if (!ScreenStateNotifier.isScreenOn()) { StringDecoder.decodeString(""); return }
            // The as? cast gives null if the lookup does not return a NotificationManager; later
            // calls use ?. so the post is then skipped without an error.
            val manager =
                AppUtils.getApplication().getSystemService(StringDecoder.decodeString("")) as? NotificationManager
            // Skip when the reminder is already showing
            try {
                // getActiveNotifications exists only from API 23, so older devices skip this
                // duplicate check; any exception here is ignored and posting goes on.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                    val list = manager?.getActiveNotifications()
                    if (list?.any { it.id == NotificationHelper.Type.REMINDER.id } == true) return
                }
            } catch (e: Throwable) {}
            val id = StringDecoder.decodeString("")
            // Channels exist only from API 26; an existing channel with this id is left as it is,
            // so changes to these settings do not reach a channel that is already there.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                try {
                    val app = AppUtils.getApplication()
                    val notificationManager =
                        app?.getSystemService(StringDecoder.decodeString("")) as NotificationManager
                    val existing = notificationManager.getNotificationChannel(id)
                    if (existing == null) {
                        val channel = NotificationChannel(id, id, NotificationManager.IMPORTANCE_LOW)
                        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                        channel.enableVibration(false)
                        channel.setShowBadge(true)
                        channel.enableLights(false)
                        channel.setBypassDnd(false)
                        channel.importance = NotificationManager.IMPORTANCE_LOW
                        notificationManager.createNotificationChannel(channel)
                    }
                } catch (e: Throwable) {}
            }
            // The notification count of 1 matches the badge count applied below; auto-cancel is
            // off, so tapping the notification does not remove it.
            val body = NotificationCompat.Builder(AppUtils.getApplication(), id).setContentIntent(NotificationHelper.contentIntent)
                .setContentTitle(AppUtils.getString(R.string.app_display_name)).setContentText("")
                .setNumber(1)
                .setPriority(NotificationCompat.PRIORITY_LOW).setSilent(true)
                .setCategory(StringDecoder.decodeString("")).setSmallIcon(R.drawable.notification)
                .setAutoCancel(false).build()
            StringDecoder.decodeString("")
            try {
                // If any step in this block throws, the later steps are skipped, so the preference
                // stays unsaved and the next call can try again.
                BadgeUpdater.applyCount(AppUtils.getApplication(), 1)
                BadgeUpdater.applyNotification(AppUtils.getApplication(), body, 1)
                manager?.notify(NotificationHelper.Type.REMINDER.id, body)
                saveBooleanPref(DateUtil.appendTimestamp(baseKey), true)
            } catch (e: Throwable) {
            }
        } else {
            StringDecoder.decodeString("")
        }
    }
}
