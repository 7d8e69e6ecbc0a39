package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.core.TextDecoder
import app.async.IdleConditionLauncher
import app.analytics.firebase.AppUtils
import app.base.ActivityRoutes
import app.notification.builder.StatusCallback as EnabledCallback
import app.notification.builder.FallbackStatusCallback
import app.notification.builder.PermissionStatusCallback
import app.notification.builder.StatusCallback
import app.notification.builder.StatusText
import app.permission.RuntimePermissionManager
import app.receiver2.AppInfo
import app.receiver2.ScreenStateNotifier
import com.quaravik.android.App
import com.quaravik.android.R
import app.analytics.firebase.AppUtils as AppUtilsExt
import app.analytics.firebase.RemoteConfigHelper

object NotificationWidget {

    val intentR =
        PendingIntent.getActivity(
            AppUtilsExt.getApplication(),
            AppUtilsExt.nextRequestCode(),
            IntentFactory.createIntent(
                AppUtilsExt.getApplication(),
                ActivityRoutes.appsRoute,
            ),
            AppUtilsExt.getPendingIntentFlags(),
        )

    val intentU =
        PendingIntent.getActivity(
            AppUtilsExt.getApplication(),
            AppUtilsExt.nextRequestCode(),
            IntentFactory.createIntent(
                AppUtilsExt.getApplication(),
                ActivityRoutes.enabledRoute,
            ),
            AppUtilsExt.getPendingIntentFlags(),
        )

    val intentT =
        PendingIntent.getActivity(
            AppUtilsExt.getApplication(),
            AppUtilsExt.nextRequestCode(),
            IntentFactory.createIntent(
                AppUtilsExt.getApplication(),
                ActivityRoutes.notifyRoute,
            ),
            AppUtilsExt.getPendingIntentFlags(),
        )

    val intentS =
        PendingIntent.getActivity(
            AppUtilsExt.getApplication(),
            AppUtilsExt.nextRequestCode(),
            IntentFactory.createIntent(
                AppUtilsExt.getApplication(),
                ActivityRoutes.safetyAlertRoute,
            ),
            AppUtilsExt.getPendingIntentFlags(),
        )

    var clicksBound = false

    fun scheduleRefresh(context: Context) {
        TextDecoder.decodeString("")
        class TaskRunner(private val context: Context) : () -> Boolean {
            override fun invoke(): Boolean {
                refresh(context, RefreshSource.UPDATE)
                return false
            }
        }
        IdleConditionLauncher(TaskRunner(context))
    }

    val compactView by lazy {
        RemoteViews(
            AppUtilsExt.getApplication().packageName,
            R.layout.layout_storage_notification,
        )
    }

    val expandedView by lazy {
        RemoteViews(
            AppUtilsExt.getApplication().packageName,
            R.layout.layout_storage_notification_expanded,
        )
    }

    val stopPendingIntent =
        PendingIntent.getActivity(
            AppUtilsExt.getApplication(),
            AppUtilsExt.nextRequestCode(),
            IntentFactory.createIntent(
                AppUtilsExt.getApplication(),
                ActivityRoutes.stopRoute,
            ),
            AppUtilsExt.getPendingIntentFlags(),
        )

    fun buildNotification(context: Context, state: ServiceState): Notification {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        if (!clicksBound) {
            compactView.setOnClickPendingIntent(R.id.action_r, intentR)
            compactView.setOnClickPendingIntent(R.id.action_u, intentU)
            compactView.setOnClickPendingIntent(R.id.action_t, intentT)
            compactView.setOnClickPendingIntent(R.id.action_s, intentS)
            compactView.setOnClickPendingIntent(R.id.action_v, stopPendingIntent)

            expandedView.setOnClickPendingIntent(R.id.action_r, intentR)
            expandedView.setOnClickPendingIntent(R.id.action_u, intentU)
            expandedView.setOnClickPendingIntent(R.id.action_t, intentT)
            expandedView.setOnClickPendingIntent(R.id.action_s, intentS)
            expandedView.setOnClickPendingIntent(R.id.action_v, stopPendingIntent)
            clicksBound = true
        }

        compactView.setImageViewResource(
            R.id.image_enabled,
            if (state.enabled) R.drawable.ic_enabled else R.drawable.ic_disabled,
        )

        expandedView.setImageViewResource(
            R.id.image_enabled,
            if (state.enabled) R.drawable.ic_enabled else R.drawable.ic_disabled,
        )

        compactView.setTextColor(
            R.id.label_enabled,
            ContextCompat.getColor(
                AppUtilsExt.getApplication().applicationContext,
                if (state.enabled) {
                    R.color.status_green_saturated
                } else {
                    R.color.status_red_disabled
                },
            ),
        )

        compactView.setTextViewText(
            R.id.label_enabled,
            AppUtilsExt.getString2(R.string.status_enabled),
        )

        compactView.setImageViewResource(
            R.id.image_notify,
            if (state.current == PendingTask.c) {
                R.drawable.ic_notify_high
            } else {
                R.drawable.ic_notify_normal
            },
        )

        expandedView.setImageViewResource(
            R.id.image_notify,
            if (state.current == PendingTask.c) {
                R.drawable.ic_notify_high
            } else {
                R.drawable.ic_notify_normal
            },
        )

        compactView.setTextColor(
            R.id.label_notify,
            ContextCompat.getColor(
                AppUtilsExt.getApplication().applicationContext,
                if (state.current == PendingTask.c) {
                    R.color.status_green_saturated
                } else {
                    R.color.status_red_disabled
                },
            ),
        )

        compactView.setTextViewText(
            R.id.label_notify,
            AppUtilsExt.getString2(R.string.status_notify),
        )

        compactView.setImageViewResource(
            R.id.image_s_alert,
            if (state.current == PendingTask.b) {
                R.drawable.ic_safety_critical
            } else {
                R.drawable.ic_safety_warning
            },
        )

        expandedView.setImageViewResource(
            R.id.image_s_alert,
            if (state.current == PendingTask.b) {
                R.drawable.ic_safety_critical
            } else {
                R.drawable.ic_safety_warning
            },
        )

        compactView.setTextColor(
            R.id.label_s_alert,
            ContextCompat.getColor(
                AppUtilsExt.getApplication().applicationContext,
                if (state.current == PendingTask.b) {
                    R.color.status_green_saturated
                } else {
                    R.color.status_red_disabled
                },
            ),
        )

        compactView.setTextViewText(
            R.id.label_s_alert,
            AppUtilsExt.getString2(R.string.status_safety_alert),
        )

        val appCount = AppInfo.count
        val headerText =
            if (appCount > 0) {
                AppUtilsExt.formatString(R.string.label_running_apps, appCount.toString())
            } else {
                ""
            }

        expandedView.setTextViewText(
            R.id.label_app_header,
            headerText,
        )

        compactView.setTextViewText(R.id.label_app_header, headerText)

        val appLabelColor =
            android.graphics.Color.parseColor(
                TextDecoder.decodeString(
                    if (state.current == PendingTask.a && appCount > 0) {
                        ""
                    } else if (appCount > 0) {
                        ""
                    } else {
                        ""
                    },
                ),
            )
        expandedView.setTextColor(
            R.id.label_app_header,
            appLabelColor,
        )

        compactView.setTextColor(
            R.id.label_app_header,
            appLabelColor,
        )

        compactView.setTextViewText(
            R.id.label_app_help,
            AppUtilsExt.getString2(R.string.status_apps_hint),
        )

        compactView.setTextColor(
            R.id.label_app_help,
            android.graphics.Color.parseColor(
                TextDecoder.decodeString(
                    if (state.current == PendingTask.a && appCount > 0) {
                        ""
                    } else {
                        ""
                    },
                ),
            ),
        )

        if (state.current == PendingTask.a && appCount > 0) {
            expandedView.setViewVisibility(R.id.progress_bar_red, View.VISIBLE)
            compactView.setViewVisibility(R.id.progress_bar_red, View.VISIBLE)
            expandedView.setViewVisibility(R.id.progress_bar_yellow, View.GONE)
            compactView.setViewVisibility(R.id.progress_bar_yellow, View.GONE)
            expandedView.setViewVisibility(R.id.placeholder_progress_bar, View.GONE)
            compactView.setViewVisibility(R.id.placeholder_progress_bar, View.GONE)
            expandedView.setProgressBar(R.id.progress_bar_red, 100, appCount, false)
            compactView.setProgressBar(R.id.progress_bar_red, 100, appCount, false)
        } else if (state.current != PendingTask.d && appCount > 0) {
            expandedView.setViewVisibility(R.id.progress_bar_red, View.GONE)
            compactView.setViewVisibility(R.id.progress_bar_red, View.GONE)
            expandedView.setViewVisibility(R.id.progress_bar_yellow, View.VISIBLE)
            compactView.setViewVisibility(R.id.progress_bar_yellow, View.VISIBLE)
            expandedView.setViewVisibility(R.id.placeholder_progress_bar, View.GONE)
            compactView.setViewVisibility(R.id.placeholder_progress_bar, View.GONE)
            expandedView.setProgressBar(R.id.progress_bar_yellow, 100, appCount, false)
            compactView.setProgressBar(R.id.progress_bar_yellow, 100, appCount, false)
        } else {
            expandedView.setViewVisibility(R.id.progress_bar_red, View.GONE)
            compactView.setViewVisibility(R.id.progress_bar_red, View.GONE)
            expandedView.setViewVisibility(R.id.progress_bar_yellow, View.GONE)
            compactView.setViewVisibility(R.id.progress_bar_yellow, View.GONE)
            expandedView.setViewVisibility(R.id.placeholder_progress_bar, View.VISIBLE)
            compactView.setViewVisibility(R.id.placeholder_progress_bar, View.VISIBLE)
        }

        compactView.setImageViewResource(
            R.id.image_protected,
            if (state.active) R.drawable.ic_protected else R.drawable.ic_unprotected,
        )

        expandedView.setImageViewResource(
            R.id.image_protected,
            if (state.active) R.drawable.ic_protected else R.drawable.ic_unprotected,
        )

        compactView.setTextColor(
            R.id.label_protected,
            ContextCompat.getColor(
                AppUtilsExt.getApplication().applicationContext,
                if (state.active) {
                    R.color.status_green_saturated
                } else {
                    R.color.status_red_disabled
                },
            ),
        )

        compactView.setTextViewText(
            R.id.label_protected,
            AppUtilsExt.getString2(R.string.status_protected),
        )

        return if (isDecoratedStyleSupported()) {
            compactView.setInt(
                R.id.root_container,
                TextDecoder.decodeString(""),
                R.drawable.bg_notification_rounded,
            )
            NotificationCompat
                .Builder(
                    context,
                    NotificationChannels.INSTANCE.createDefaultChannel(),
                ).setSmallIcon(R.drawable.ic_notification_icon)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContent(expandedView)
                .setCustomHeadsUpContentView(expandedView)
                .setCustomContentView(expandedView)
                .setCustomBigContentView(compactView)
                .setAutoCancel(false)
                .build()
                .also {
                    TextDecoder.decodeString("")
                }
        } else {
            NotificationCompat
                .Builder(
                    context,
                    NotificationChannels.INSTANCE.createDefaultChannel(),
                ).setSmallIcon(R.drawable.ic_notification_icon)
                .setCustomContentView(compactView)
                .setAutoCancel(false)
                .build()
                .also {
                    TextDecoder.decodeString("")
                }
        }
    }

    /** A tapped notification button clears the alert it answers. */
    fun register(context: Context, item: app.security.core.notification.WidgetItem) = handleTask(context, item.task)

    fun refresh(context: Context) = refresh(context, RefreshSource.DEFAULT)

    fun handleTask(context: Context, task: PendingTask) {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        ServiceState.current?.let { currentTask ->
            if (currentTask == task) {
                updatePrefsLong(
                    TextDecoder.decodeString(""),
                    System.currentTimeMillis(),
                )
                ServiceState.current = PendingTask.d
                if (ScreenStateNotifier.isScreenOn()) {
                    AppUtils.startNotificationService(
                        context,
                        RefreshSource.UPDATE,
                    )
                }
            }
        }
    }

    fun updateEnabled(context: Context) {
        TextDecoder.decodeString("")
        ServiceState.enabled = hasStorageUsage()
        if (ScreenStateNotifier.isScreenOn()) {
            AppUtils.startNotificationService(
                context,
                RefreshSource.UPDATE,
            )
        }
    }

    fun refresh(context: Context, source: RefreshSource) {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        if (!ScreenStateNotifier.isScreenOn()) return

        val checker = SpaceChecker
        val now = System.currentTimeMillis()
        val last = getPrefsLong(TextDecoder.decodeString(""), now)
        val elapsed = now - last
        TextDecoder.decodeString("")
        AppUtilsExt.formatTime(now)
        TextDecoder.decodeString("")
        AppUtilsExt.formatTime(last)
        TextDecoder.decodeString("")
        val debounceMinutes = RemoteConfigHelper.getIntWithDefault(TextDecoder.decodeString(""))
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        // Skip while the last check lies within the configured interval in minutes.
        if (elapsed != 0L && elapsed < debounceMinutes * 60_000L) {
            TextDecoder.decodeString("")
            return
        }

        if (!RuntimePermissionManager.hasNotificationPermission()) {
            TextDecoder.decodeString("")
        }

        val onTaskDetected: (PendingTask) -> Unit = { task ->
            TextDecoder.decodeString("")
            logTaskEvent(task)
            updatePrefsLong(
                TextDecoder.decodeString(""),
                System.currentTimeMillis(),
            )
            AppUtils.startNotificationService(
                context,
                source,
            )
        }

        TextDecoder.decodeString("")
        ServiceState.count =
            if (isRecentlyChecked()) {
                val last = getPrefsLong(TextDecoder.decodeString(""), 0L).toInt()
                if (last >
                    0 &&
                    last <=
                    AppInfo.count
                ) {
                    last
                } else {
                    AppInfo.count
                }
            } else {
                AppInfo.count
            }

        val tag = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")

        ServiceState.enabled = hasStorageUsage()
        ServiceState.active = (AppUtilsExt.getApplication() as? App)?.protectionActive ?: false

        if (StatusText.ready) {
            StatusText.ready = false
            val ping =
                getPrefsString(
                    TextDecoder.decodeString(""),
                    "",
                )
            val task =
                runCatching { PendingTask.valueOf(ping) }
                    .getOrNull()
            when (task) {
                PendingTask.c -> {
                    if (ServiceState.current == PendingTask.c &&
                        !checker.isStale()
                    ) {
                        StatusText.ready = true
                    } else {
                        when {
                            checker.isMemoryLow() -> {
                                StatusText.ready = true
                                ServiceState.current = PendingTask.a
                                onTaskDetected(checkNotNull(ServiceState.current))
                            }
                            checker.isBatteryLow() -> {
                                StatusText.ready = true
                                ServiceState.current = PendingTask.b
                                onTaskDetected(checkNotNull(ServiceState.current))
                            }
                            else -> {
                                TextDecoder.decodeString("")
                                checker.checkEnoughSpace(
                                    EnabledCallback(
                                        tag,
                                        ServiceState,
                                        onTaskDetected,
                                    ),
                                )
                            }
                        }
                    }
                }
                PendingTask.b -> {
                    if (ServiceState.current == PendingTask.b &&
                        !checker.isStale()
                    ) {
                        StatusText.ready = true
                    } else {
                        TextDecoder.decodeString("")
                        checker.checkEnoughSpace(
                            FallbackStatusCallback(
                                tag,
                                ServiceState,
                                onTaskDetected,
                            ),
                        )
                    }
                }
                PendingTask.a -> {
                    if (ServiceState.current == PendingTask.a &&
                        !checker.isStale()
                    ) {
                        StatusText.ready = true
                    } else if (checker.isBatteryLow()) {
                        StatusText.ready = true
                        ServiceState.current = PendingTask.b
                        onTaskDetected(checkNotNull(ServiceState.current))
                    } else {
                        TextDecoder.decodeString("")
                        checker.checkEnoughSpace(
                            PermissionStatusCallback(
                                tag,
                                ServiceState,
                                onTaskDetected,
                            ),
                        )
                    }
                }
                else -> {
                    TextDecoder.decodeString("")
                    checker.checkEnoughSpace(
                        StatusCallback(
                            tag,
                            ServiceState,
                            onTaskDetected,
                        ),
                    )
                }
            }
        }
    }
}
