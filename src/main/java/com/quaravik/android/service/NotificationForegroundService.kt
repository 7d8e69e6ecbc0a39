/*
 * Keeps a started, unbound service in the foreground and refreshes its notification when a
 * reminder action happens, when the screen turns on and on periodic ticks. onCreate registers
 * three listeners with ReminderManager, ScreenStateNotifier and PeriodicNotifier, and onDestroy
 * unregisters them, so callbacks arrive only while the service exists. onStartCommand promotes the
 * service with a freshly built notification and falls back to a prebuilt static one if that
 * throws. Refresh work runs on a MainScope held in the companion object, so it is shared by every
 * listener rather than tied to one service instance.
 */
package com.quaravik.android.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.async.PeriodicNotifier
import app.core.TextDecoder as StringDecoder
import app.notice.ActionListener
import app.notice.ReminderManager
import app.notification.NotificationChannels
import app.notification.NotificationIds
import app.notification.NotificationWidget
import app.notification.NotifyKind
import app.notification.RefreshSource
import app.notification.SceneType
import app.notification.ServiceState
import app.receiver2.ScreenStateNotifier
import app.analytics.firebase.AppUtils as ThreadUtils
import app.widget.WidgetUpdater
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationForegroundService : Service() {

    /**
     * Prebuilt fallback notification on the default channel with a custom RemoteViews layout;
     * auto-cancel is off so tapping it does not dismiss it.
     */
    private val notification = NotificationCompat.Builder(
        AppUtils.getApplication(),
        NotificationChannels.INSTANCE.createDefaultChannel()
    ).apply {
        setSmallIcon(2131231220)
        setContent(RemoteViews(AppUtils.getApplication().packageName, 2131558506))
        setAutoCancel(false)
    }.build()
    private val stateListener = ForegroundStateListener()
    private val screenListener = ScreenChangeListener()
    private val errorListener = ServiceErrorListener()
    /**
     * Set in onCreate and cleared after the first successful start, so the analytics event is
     * logged once per service creation rather than on every repeated start command.
     */
    private var isRunning = false

    /**
     * Returning null means clients cannot bind; the service is only ever started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        PeriodicNotifier.addListener(errorListener)
        ScreenStateNotifier.addListener(screenListener)
        ReminderManager.addListener(stateListener)
        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        PeriodicNotifier.removeListener(errorListener)
        ScreenStateNotifier.removeListener(screenListener)
        ReminderManager.removeListener(stateListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The extra is read but not used any further.
        val source = intent?.getSerializableExtra(StringDecoder.decode("")) as? RefreshSource
            ?: RefreshSource.DEFAULT
        try {
            val notification = NotificationWidget.buildNotification(this, ServiceState.RUNNING)
            // If building or posting the live notification throws, the catch below posts the
            // prebuilt one instead, so startForeground is still attempted on every start.
            startForeground(NotificationIds.FOREGROUND.id, notification)
            if (isRunning) {
                val tag = StringDecoder.decode("")
                val bundle = Bundle().apply { putString(StringDecoder.decode(""), tag) }
                FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), bundle)
                isRunning = false
            }
        } catch (e: Throwable) {
            // Fall back to the static notification.
            try {
                startForeground(NotificationIds.FOREGROUND.id, notification)
            } catch (e: Throwable) {
            }
        }
        StringDecoder.decode("")
        // With START_NOT_STICKY the system does not recreate the service after killing it until
        // something starts it again.
        return START_NOT_STICKY
    }

    private class ForegroundStateListener : ActionListener {
        override fun onAction(kind: SceneType) {
            scope.launch {
                // Waits 688 ms on the main scope before refreshing with the EVENT source.
                delay(688L)
                NotificationWidget.refresh(AppUtils.getApplication(), RefreshSource.EVENT)
            }
        }
    }

    private class ScreenChangeListener : ScreenStateNotifier.ScreenStateListener {
        override fun onScreenStateChanged() {
            // Only transitions to screen-on trigger a refresh; screen-off changes return early.
            if (!ScreenStateNotifier.isScreenOn()) return
            scope.launch {
                NotificationWidget.refresh(AppUtils.getApplication(), RefreshSource.EVENT)
            }
        }
    }

    private class ServiceErrorListener : PeriodicNotifier.Callback {
        override fun execute() {
            if (ScreenStateNotifier.isScreenOn()) {
                // The screen state is checked again inside ServiceCheckAction when it runs on the
                // main thread.
                ThreadUtils.launchOnMain(ServiceCheckAction)
            }
        }

        override fun onError(tag: Throwable) {
            // Errors are ignored.
        }

        private object ServiceCheckAction : Function0<Unit> {
            override fun invoke() {
                if (ScreenStateNotifier.isScreenOn()) {
                    WidgetUpdater.refreshAllWidgets(AppUtils.getApplication())
                    // Widgets are refreshed first, then the notification, both tagged as a
                    // PERIODIC refresh.
                    NotificationWidget.refresh(AppUtils.getApplication(), RefreshSource.PERIODIC)
                }
            }
        }
    }

    companion object {
        private val scope = MainScope()
    }
}
