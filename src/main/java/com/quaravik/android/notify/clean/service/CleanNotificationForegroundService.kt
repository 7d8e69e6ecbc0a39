/*
 * Builds and posts the ongoing foreground notification that summarizes the entries collected in
 * ListRegistry, and removes it again on request. NotificationCleanService binds to it and calls
 * the LocalBinder methods through the ServiceController interface. It calls showCleanNotification
 * after each captured notification and hideCleanNotification when its listener disconnects. The
 * notification uses a custom RemoteViews layout. Its title shows the entry count in red, and the
 * layout shows icons from up to three entries with distinct description values. Tapping it fires
 * PendingIntentHolder.contentIntent.
 */
package com.quaravik.android.notify.clean.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.notification.NotificationChannels
import app.notification.NotificationIds
import app.notify.clean.ListRegistry
import app.notify.clean.PendingIntentHolder
import com.quaravik.android.R

class CleanNotificationForegroundService : Service() {

    /**
     * Each bind gets a new LocalBinder, and the client casts it to ServiceController to drive the
     * notification.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    /**
     * Clients only see this interface, so the binder class can stay an inner class with access to
     * the service's context and startForeground.
     */
    interface ServiceController {
        fun prepare()
        fun showCleanNotification()
        fun hideCleanNotification()
    }

    inner class LocalBinder : Binder(), ServiceController {

        /**
         * The client calls this once, right after the connection is made, and it currently does
         * nothing.
         */
        override fun prepare() {
        }

        override fun showCleanNotification() {
            // With an empty registry nothing is posted, and any notification already showing is
            // left unchanged.
            if (ListRegistry.getCount() == 0) {
                return
            }
            val pendingIntent = PendingIntentHolder.contentIntent
            val count = ListRegistry.getCount()
            // Channels exist only from Android O on, so older versions pass the id unused. Newer
            // versions create the channel on every call before using it.
            val channelId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                NotificationChannels.STATUS_CHANNEL_ID
            } else {
                NotificationChannels.createChannel(NotificationChannels.STATUS_CHANNEL_ID, TextDecoder.decodeString(""), NotificationManager.IMPORTANCE_DEFAULT, false)
                NotificationChannels.STATUS_CHANNEL_ID
            }
            val builder =
                NotificationCompat.Builder(this@CleanNotificationForegroundService, channelId)
                    .setSmallIcon(R.drawable.ic_notification_icon)
            val notificationList = ListRegistry.getNotifications()

            // icons of up to three distinct apps; a failure stops collecting further icons
            val bitmaps = ArrayList<IconCompat>()
            runCatching {
                // Entries are deduplicated by their description field, which is then used as the
                // package name. For example, five entries from two packages give at most two
                // icons.
                notificationList
                    .distinctBy { it.description }
                    .take(3)
                    .forEach {
                        val packageName = it.description
                        // Before M, the app's icon is taken from PackageManager and rendered to a
                        // 64x64 bitmap. From M on, the entry's own Icon is resolved against that
                        // package's context, and entries without an icon add nothing.
                        val compat = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            val icon =
                                AppUtils.getApplication().packageManager.getApplicationIcon(it.description)
                            IconCompat.createWithBitmap(icon.toBitmap(64, 64))
                        } else {
                            if (it.icon != null) {
                                IconCompat.createFromIcon(
                                    AppUtils.getApplication()
                                        .createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY),
                                    it.icon!!
                                )
                            } else {
                                null
                            }
                        }
                        if (compat != null) {
                            bitmaps.add(compat)
                        }
                    }
            }
            val remoteView: RemoteViews =
                RemoteViews(packageName, R.layout.status_notification)
            remoteView.setOnClickPendingIntent(R.id.status_notification_layout, pendingIntent)
            // The string resource receives the count as its format argument.
            val fullText = getString(R.string.notification_title, count)

            val str = count.toString()
            // The first occurrence of the count's digits is located for coloring. With count 12
            // and a title of "12 cleared", start is 0 and end is 2. If the digits are absent,
            // start is -1 and the plain text is used.
            val start = fullText.indexOf(str)
            val end = start + str.length

            // highlight the count inside the title
            val spannable: CharSequence = if (start >= 0 && end >= 0 && start <= end && end <= fullText.length) {
                val spannableText = SpannableString(fullText)
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@CleanNotificationForegroundService,
                        R.color.inside_red
                    )
                )
                spannableText.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableText
            } else {
                fullText
            }
            remoteView.setTextViewText(R.id.status_notification_text, spannable)
            // The icons are applied in order. Fewer than three collected icons makes the next
            // index throw inside runCatching, so the remaining image views keep their layout
            // defaults. With two icons, slots 1 and 2 are set and slot 3 is untouched.
            runCatching {
                val bitmap = bitmaps[0]
                // icon 1
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    remoteView.setImageViewBitmap(R.id.status_notification_layout_icon1, bitmap.bitmap)
                    remoteView.setImageViewBitmap(R.id.status_notification_layout_icon1, bitmap.bitmap)
                } else {
                    remoteView.setImageViewIcon(
                        R.id.status_notification_layout_icon1,
                        bitmap.toIcon(this@CleanNotificationForegroundService)
                    )
                }

                // icon 2
                val bitmap2 = bitmaps[1]
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    remoteView.setImageViewBitmap(R.id.status_notification_layout_icon2, bitmap2.bitmap)
                } else {
                    remoteView.setImageViewIcon(
                        R.id.status_notification_layout_icon2,
                        bitmap2.toIcon(this@CleanNotificationForegroundService)
                    )
                }

                // icon 3
                val bitmap3 = bitmaps[2]
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    remoteView.setImageViewBitmap(R.id.status_notification_layout_icon3, bitmap3.bitmap)
                } else {
                    remoteView.setImageViewIcon(
                        R.id.status_notification_layout_icon3,
                        bitmap3.toIcon(this@CleanNotificationForegroundService)
                    )
                }
            }
            // The notification is ongoing and not auto-cancelled, so the user cannot swipe it
            // away.
            val notification = builder.setCustomContentView(remoteView)
                .setContentIntent(PendingIntentHolder.contentIntent)
                .setOngoing(true)
                .setAutoCancel(false)
                .build()
            // A fixed id means each call replaces the same foreground notification with the
            // current count and icons.
            startForeground(NotificationIds.FOREGROUND.id, notification)
        }

        override fun hideCleanNotification() {
            // This removes the notification and leaves foreground state, but the service stays
            // bound.
            stopForeground(true)
        }
    }
}
