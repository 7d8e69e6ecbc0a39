package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.applovin.mediation.adapters.facebook.R

import app.analytics.firebase.AppUtils.application
import app.analytics.firebase.AppUtils.getString
import app.analytics.firebase.AppUtils.nextRequestCode
import app.analytics.firebase.AppUtils.pendingIntentFlags
import app.analytics.firebase.AppUtils.screenHeight
import app.analytics.firebase.AppUtils.screenWidth
import app.core.TextDecoder

object NotificationHelper {
    val CHANNEL_ID = TextDecoder.decodeString("")

    val dismissReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            TextDecoder.decodeString("")
            intent?.getIntExtra(
                TextDecoder.decodeString(""),
                -1
            )?.takeIf { it > 0 }
                ?.let { id ->
                    NotificationManagerCompat.from(
                        application
                    ).cancel(id)
                }
        }
    }

    fun createDismissIntent(notificationId: Int): PendingIntent {
        return PendingIntent.getBroadcast(
            application,
            nextRequestCode(),
            Intent(CHANNEL_ID).apply {
                putExtra(
                    TextDecoder.decodeString(""),
                    notificationId
                );

            },
            pendingIntentFlags
        ).also {
            TextDecoder.decodeString("")
        }
    }

    init {
        application.registerReceiver(
            dismissReceiver,
            IntentFilter(
                TextDecoder.decodeString("")
            ),
            if (Build.VERSION.SDK_INT >= 33) Context.RECEIVER_NOT_EXPORTED else 0
        )
    }


    val fullScreenIntent by lazy {
        PendingIntent.getBroadcast(
            application,
            nextRequestCode(),
            Intent(
                TextDecoder.decodeString("")
            ).setPackage(
                application.packageName
            ),
            pendingIntentFlags
        )
    }

    fun buildNotificationViews(enableNotification: NotificationData): RemoteViews {
        val grantPermission: RemoteViews

        if (isAndroid12OrLater) {
            grantPermission =
                RemoteViews(application.packageName, R.layout.notification_collapsed)
            val notificationIds = when (enableNotification.config) {
                Tap.ADS -> NotificationIds.ADS
                Tap.CHECK -> NotificationIds.CHECK
                Tap.REMINDER -> NotificationIds.REMINDER
                Tap.START -> NotificationIds.START
                Tap.NOTIFICATION -> NotificationIds.NOTIFICATION
                Tap.MEMBERS_ONLY -> NotificationIds.MEMBERS_ONLY
                Tap.FRIEND_REQUESTS -> NotificationIds.FRIEND_REQUESTS
                Tap.DEVICE -> NotificationIds.DEVICE
                Tap.BOOK -> NotificationIds.BOOK
                Tap.DEFAULT -> NotificationIds.DEFAULT
                Tap.REWARD -> NotificationIds.REWARD
                else -> NotificationIds.DEFAULT
            }
            grantPermission.setOnClickPendingIntent(
                R.id.decline, createDismissIntent(
                    notificationIds.id
                )
            )
            grantPermission.setInt(
                R.id.button,
                TextDecoder.decodeString(""),
                getIconResIdWithDefault()
            )
            val imageResource = when (enableNotification.config) {
                Tap.ADS, Tap.BOOK -> R.drawable.ic_target
                Tap.CHECK -> R.drawable.shield_thunderbolt
                Tap.REMINDER -> R.drawable.calendar
                Tap.START -> R.drawable.magic_wand
                Tap.NOTIFICATION -> R.drawable.shield_tick
                Tap.MEMBERS_ONLY -> R.drawable.award
                Tap.FRIEND_REQUESTS, Tap.DEVICE -> R.drawable.user
                Tap.DEFAULT -> R.drawable.bell_notification
                Tap.REWARD -> R.drawable.daily_review
                else -> R.drawable.bell_notification
            }
            grantPermission.setImageViewResource(R.id.image, imageResource)
            grantPermission.setTextViewText(
                R.id.title,
                highlightSubstring(enableNotification.summary, enableNotification.title)
            )
            grantPermission.setTextViewText(
                R.id.button,
                enableNotification.detail
            )
        } else if (DeviceQuirks.hasKnownQuirk()) {
            grantPermission =
                RemoteViews(application.packageName, R.layout.notification_large)
            val notificationIds = when (enableNotification.config) {
                Tap.ADS -> NotificationIds.ADS
                Tap.CHECK -> NotificationIds.CHECK
                Tap.REMINDER -> NotificationIds.REMINDER
                Tap.START -> NotificationIds.START
                Tap.NOTIFICATION -> NotificationIds.NOTIFICATION
                Tap.MEMBERS_ONLY -> NotificationIds.MEMBERS_ONLY
                Tap.FRIEND_REQUESTS -> NotificationIds.FRIEND_REQUESTS
                Tap.DEVICE -> NotificationIds.DEVICE
                Tap.BOOK -> NotificationIds.BOOK
                Tap.DEFAULT -> NotificationIds.DEFAULT
                Tap.REWARD -> NotificationIds.REWARD
                else -> NotificationIds.DEFAULT
            }
            grantPermission.setOnClickPendingIntent(
                R.id.grantPermission, createDismissIntent(
                    notificationIds.id
                )
            )
            grantPermission.setInt(
                R.id.button,
                TextDecoder.decodeString(""),
                getIconResId(enableNotification)
            )
            val imageResource = when (enableNotification.config) {
                Tap.ADS, Tap.BOOK -> R.drawable.ic_target
                Tap.CHECK -> R.drawable.shield_thunderbolt
                Tap.REMINDER -> R.drawable.calendar
                Tap.START -> R.drawable.magic_wand
                Tap.NOTIFICATION -> R.drawable.shield_tick
                Tap.MEMBERS_ONLY -> R.drawable.award
                Tap.FRIEND_REQUESTS, Tap.DEVICE -> R.drawable.user
                Tap.DEFAULT -> R.drawable.bell_notification
                Tap.REWARD -> R.drawable.daily_review
                else -> R.drawable.bell_notification
            }
            grantPermission.setImageViewResource(R.id.image, imageResource)
            grantPermission.setTextViewText(
                R.id.title,
                highlightSubstring(enableNotification.summary, enableNotification.title)
            )
            grantPermission.setTextViewText(
                R.id.subtitle,
                enableNotification.subtitle
            )
            grantPermission.setTextViewText(
                R.id.grantPermission,
                getString(R.string.enable_notifications)
            )
            grantPermission.setViewVisibility(
                R.id.subtitle,
                if (enableNotification.subtitle.isEmpty()) View.GONE else View.VISIBLE
            )
            grantPermission.setTextViewText(
                R.id.button,
                enableNotification.detail
            )
        } else {
            grantPermission = buildExpandedViews(enableNotification)
        }

        return grantPermission
    }

    fun buildCompactViews(enableNotification: NotificationData): RemoteViews {
        return RemoteViews(
            application.packageName,
            R.layout.notification_mini
        ).apply {
            setInt(
                R.id.button,
                TextDecoder.decodeString(""),
                getIconResIdWithDefault()
            )
            setTextViewText(
                R.id.title, highlightSubstring(
                    enableNotification.summary,
                    enableNotification.title
                )
            )
            setTextViewText(
                R.id.button,
                enableNotification.detail
            )
        }
    }

    fun buildExpandedViews(enableNotification: NotificationData): RemoteViews {
        TextDecoder.decodeString("")
        return RemoteViews(
            application.packageName,
            R.layout.notification_expanded
        ).apply {
            setInt(
                R.id.action,
                TextDecoder.decodeString(""),
                getIconResId(enableNotification)
            )
            setTextViewText(
                R.id.headline,
                highlightSubstring(enableNotification.summary, enableNotification.title)
            )
            setViewVisibility(
                R.id.subtext,
                if (enableNotification.subtitle.isBlank()) View.GONE else View.VISIBLE
            )
            setTextViewText(R.id.subtext, enableNotification.subtitle)
            setTextViewText(R.id.action, enableNotification.detail)
            setTextViewText(R.id.text, enableNotification.footer)

            val isHighDensity =
                (application.resources.displayMetrics.densityDpi > 400)
            val isLargeScreen =
                (Math.min(
                    screenWidth,
                    screenHeight
                ) / application.resources.displayMetrics.density) > 400

            // Text sizes grow with screen density and width
            when {
                isHighDensity && isLargeScreen -> {
                    setTextViewTextSize(R.id.headline, TypedValue.COMPLEX_UNIT_DIP, 16f)
                    setTextViewTextSize(R.id.subtext, TypedValue.COMPLEX_UNIT_DIP, 13f)
                    setTextViewTextSize(R.id.action, TypedValue.COMPLEX_UNIT_DIP, 14f)
                }

                !isHighDensity && !isLargeScreen -> {
                    setTextViewTextSize(R.id.headline, TypedValue.COMPLEX_UNIT_DIP, 14f)
                    setTextViewTextSize(R.id.subtext, TypedValue.COMPLEX_UNIT_DIP, 11f)
                    setTextViewTextSize(R.id.action, TypedValue.COMPLEX_UNIT_DIP, 12f)
                }

                else -> {
                    setTextViewTextSize(R.id.headline, TypedValue.COMPLEX_UNIT_DIP, 15f)
                    setTextViewTextSize(R.id.subtext, TypedValue.COMPLEX_UNIT_DIP, 12f)
                    setTextViewTextSize(R.id.action, TypedValue.COMPLEX_UNIT_DIP, 13f)
                }
            }
        }
    }

    fun showNotification(
        id: Int,
        collapsedView: RemoteViews,
        compactView: RemoteViews,
        dismissIntent: PendingIntent
    ) {
        TextDecoder.decodeString("")
        val channels = NotificationChannels.INSTANCE
        var channelId: String
        if (Build.VERSION.SDK_INT < 26) {
            channelId = NotificationChannels.PRIMARY_CHANNEL_ID
        } else {
            channelId = NotificationChannels.PRIMARY_CHANNEL_ID
            val channelName = application.getString(R.string.another_caching_mo)
            channels.createChannel(channelId, channelId, 5, true, channelName)
        }

        val manager = NotificationManagerCompat.from(application)
        TextDecoder.decodeString("")
        with(manager) {
            cancel(NotificationIds.ADS.id)
            cancel(NotificationIds.MEMBERS_ONLY.id)
            cancel(NotificationIds.DEVICE.id)
            cancel(NotificationIds.FRIEND_REQUESTS.id)
            cancel(NotificationIds.START.id)
            cancel(NotificationIds.CHECK.id)
            cancel(NotificationIds.REMINDER.id)
            cancel(NotificationIds.NOTIFICATION.id)
            cancel(NotificationIds.BOOK.id)
            cancel(NotificationIds.DEFAULT.id)
        }

        val notification: Notification = NotificationCompat.Builder(application, channelId)
            .setSmallIcon(R.drawable.notification)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setPriority(1000)
            .setContentIntent(dismissIntent)
            .setContent(collapsedView)
            .setCustomHeadsUpContentView(compactView)
            .setCustomBigContentView(collapsedView)
            .setCustomContentView(compactView)
            .setFullScreenIntent(fullScreenIntent, true)
            .setOnlyAlertOnce(true)
            .build()
        TextDecoder.decodeString("")
        runCatching { NotificationManagerCompat.from(application).notify(id, notification) }
    }

    fun buildSmallView(data: NotificationData): RemoteViews = buildNotificationViews(data)

    fun buildBigView(data: NotificationData): RemoteViews = buildCompactViews(data)

    fun show(id: Int, collapsedView: RemoteViews, compactView: RemoteViews, contentIntent: PendingIntent) =
        showNotification(id, collapsedView, compactView, contentIntent)
}
