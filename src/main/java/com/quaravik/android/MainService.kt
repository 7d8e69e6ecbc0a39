/*
 * Runs in the background, listens for one broadcast action, and turns each matching event into a
 * scan of the named package followed by an alert to the user. onCreate registers ActionReceiver
 * and onDestroy unregisters it. onReceive checks a stored preference and skips this app's own
 * package. It then either queues a ScanResultListener with ScanManager or configures ScanManager's
 * shared fields and starts a scan. ScanResultListener.onResults picks a risk or a safe outcome. On
 * Android 10 or later it posts a notification; on older versions it launches a scenes activity
 * directly. The service cannot be bound, and it asks to be restarted if it is killed.
 */
package com.quaravik.android

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import app.core.TextDecoder
import app.base.ActivityRoutes
import app.base.AppPrefs
import app.notice.NotifyActions
import app.notification.IntentFactory
import app.notification.NotificationData
import app.notification.NotificationHelper
import app.notification.NotificationIds
import app.notification.NotifyKind
import app.notification.buildEmptyNotice
import app.notification.buildUpdateNotice
import app.notification.builder.NotificationHelper as NotificationLayoutBuilder
import app.notification.isAndroid12OrLater
import app.notification.isAndroid10OrLater
import app.scan2.ScanManager
import com.ap.use.model.ScanInfo
import com.quaravik.android.scenes.ScenesHolderActivity
import com.quaravik.android.scenes.ScenesHolderActivityNew
import app.analytics.firebase.AppUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.scan.ScanContext
import app.scan.ScanServiceManager

class MainService : Service() {

    /**
     * Each listener is tied to one package name. The dialog and message callbacks call onConfirm
     * at once, so the scan goes on without any input from the user.
     */
    inner class ScanResultListener(
        private val targetPackage: String
    ) : ScanManager.ScanListener {

        override fun showDialog(context: ScanContext, onConfirm: () -> Unit) {
            onConfirm()
        }

        override fun showMessage(
            context: ScanContext,
            message: String?,
            code: Int?,
            onConfirm: () -> Unit
        ) {
            onConfirm()
        }

        /**
         * The risk path needs exactly one result that is marked installed and whose package name
         * equals targetPackage. Any other list falls to the safe path, including an empty one or
         * several results. For example, two results for the same package still count as safe.
         */
        override fun onResults(results: List<ScanInfo>) {
            if (results.size == 1 && results[0].isInstalled && targetPackage == results[0].packageName) {
                // From Android 10 on, the alert is a notification carrying a PendingIntent to the
                // route. Below Android 10, an activity is started directly instead.
                if (isAndroid10OrLater) {
                    // canShowNotify chooses between two forms. One is NotificationData built here
                    // from string resources and laid out by NotificationLayoutBuilder; the other
                    // is a prebuilt notice laid out by NotificationHelper.
                    if (NotifyActions.canShowNotify()) {
                        val intent = IntentFactory.createIntent(
                            AppUtils.getApplication(),
                            ActivityRoutes.INSTALL_RISK
                        )
                        // Every path uses the pending id as the PendingIntent request code. The
                        // intent differs only by route.
                        val pendingIntent = PendingIntent.getActivity(
                            AppUtils.getApplication(),
                            NotificationIds.pending.id,
                            intent,
                            AppUtils.getPendingIntentFlags()
                        )
                        val notificationData = NotificationData(NotifyKind.INSTALL_RISK).apply {
                            title = AppUtils.getString2(
                                R.string.alert_virus_found,
                                null,
                                1
                            )
                            // The message is the title followed by the update text, so title must
                            // already be set earlier in this apply block.
                            message = title + AppUtils.getString2(
                                R.string.text_notice_update,
                                null,
                                1
                            )
                            subtitle = AppUtils.getString2(
                                R.string.notice_button_ok,
                                null,
                                1
                            )
                            detail = AppUtils.getString2(
                                R.string.notice_button_start,
                                null,
                                1
                            )
                        }
                        val contentView = NotificationLayoutBuilder.instance.createLayout(notificationData)
                        // On Android 12 or later, the expanded view uses the compact layout.
                        // Earlier versions reuse the same view for both.
                        val bigContentView = if (isAndroid12OrLater) NotificationLayoutBuilder.instance.createCompactView(
                            notificationData
                        ) else contentView
                        // Risk alerts post under the notify id, while both safe branches post
                        // under the pending id.
                        NotificationHelper.showNotification(
                            NotificationIds.notify.id,
                            contentView,
                            bigContentView,
                            pendingIntent
                        )
                    } else {
                        val intent = IntentFactory.createIntent(
                            AppUtils.getApplication(),
                            ActivityRoutes.INSTALL_RISK
                        )
                        val pendingIntent = PendingIntent.getActivity(
                            AppUtils.getApplication(),
                            NotificationIds.pending.id,
                            intent,
                            AppUtils.getPendingIntentFlags()
                        )
                        val notificationData = buildUpdateNotice()
                        val contentView = NotificationHelper.buildNotificationViews(notificationData)
                        val bigContentView = if (isAndroid12OrLater) NotificationHelper.buildCompactViews(
                            notificationData
                        ) else contentView
                        NotificationHelper.showNotification(
                            NotificationIds.notify.id,
                            contentView,
                            bigContentView,
                            pendingIntent
                        )
                    }
                } else {
                    // Below Android 10, canShowNotify picks ScenesHolderActivityNew over
                    // ScenesHolderActivity. Both get the application context and the outcome kind.
                    if (NotifyActions.canShowNotify()) {
                        ScenesHolderActivityNew.launch(AppUtils.getApplication(), NotifyKind.INSTALL_RISK)
                    } else {
                        ScenesHolderActivity.launch(AppUtils.getApplication(), NotifyKind.INSTALL_RISK)
                    }
                }
            } else {
                // The safe path mirrors the risk path, using the INSTALL_SAFE route and kind.
                if (isAndroid10OrLater) {
                    if (NotifyActions.canShowNotify()) {
                        val intent = IntentFactory.createIntent(
                            AppUtils.getApplication(),
                            ActivityRoutes.INSTALL_SAFE
                        )
                        val pendingIntent = PendingIntent.getActivity(
                            AppUtils.getApplication(),
                            NotificationIds.pending.id,
                            intent,
                            AppUtils.getPendingIntentFlags()
                        )
                        // Unlike the risk data, the safe data sets no title, and its message comes
                        // from a single resource.
                        val notificationData = NotificationData(NotifyKind.INSTALL_SAFE).apply {
                            message = AppUtils.getString2(
                                R.string.label_activity_front_back,
                                null,
                                1
                            )
                            subtitle = AppUtils.getString2(
                                R.string.notice_button_ok,
                                null,
                                1
                            )
                            detail = AppUtils.getString2(
                                R.string.notice_button_start,
                                null,
                                1
                            )
                        }
                        val contentView = NotificationLayoutBuilder.instance.createLayout(notificationData)
                        val bigContentView = if (isAndroid12OrLater) NotificationLayoutBuilder.instance.createCompactView(
                            notificationData
                        ) else contentView
                        NotificationHelper.showNotification(
                            NotificationIds.pending.id,
                            contentView,
                            bigContentView,
                            pendingIntent
                        )
                    } else {
                        val intent = IntentFactory.createIntent(
                            AppUtils.getApplication(),
                            ActivityRoutes.INSTALL_SAFE
                        )
                        val pendingIntent = PendingIntent.getActivity(
                            AppUtils.getApplication(),
                            NotificationIds.pending.id,
                            intent,
                            AppUtils.getPendingIntentFlags()
                        )
                        val notificationData = buildEmptyNotice()
                        val contentView = NotificationHelper.buildNotificationViews(notificationData)
                        val bigContentView = if (isAndroid12OrLater) NotificationHelper.buildCompactViews(
                            notificationData
                        ) else contentView
                        NotificationHelper.showNotification(
                            NotificationIds.pending.id,
                            contentView,
                            bigContentView,
                            pendingIntent
                        )
                    }
                } else {
                    if (NotifyActions.canShowNotify()) {
                        ScenesHolderActivityNew.launch(AppUtils.getApplication(), NotifyKind.INSTALL_SAFE)
                    } else {
                        ScenesHolderActivity.launch(AppUtils.getApplication(), NotifyKind.INSTALL_SAFE)
                    }
                }
            }
        }

        /**
         * Completion and errors are ignored, so only onResults produces any output.
         */
        override fun onFinished() {
        }

        override fun onError(code: Int, message: String) {
        }
    }

    inner class ActionReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // The action must be non-null, match a fixed hash, and equal the decoded action
            // string. The hash test is a cheap filter that runs before the decode.
            if (action != null && action.hashCode() == 1544582882 && action == TextDecoder.decode("")) {
                val key = TextDecoder.decode("")
                var enabled = false
                // runBlocking waits for the suspending preference read on the receiver's thread.
                // If the flag is false or missing, it defaults to false and the event is dropped.
                runBlocking {
                    enabled = AppPrefs.getBoolean(key, false)
                }
                if (!enabled) {
                    return
                }

                // The package name is the scheme-specific part of the intent's data URI, which
                // fits the data scheme registered in onCreate. If there is no data, nothing
                // happens.
                val packageName = intent?.data?.schemeSpecificPart

                if (packageName != null) {
                    // Events about this app's own package are ignored.
                    if (packageName == this@MainService.packageName) {
                        return
                    }

                    val listener = ScanResultListener(packageName)

                    // A nonzero scanStage means a scan is under way. In that case the listener is
                    // queued from the main scope instead of overwriting the shared ScanManager
                    // state.
                    if (ScanManager.scanStage != 0) {
                        MainScope().launch {
                            ScanManager.enqueue(listener)
                        }
                    } else {
                        // Otherwise, any pending task is cancelled first. A throw there is
                        // swallowed so the new scan is still set up.
                        try {
                            ScanManager.pendingTask?.let {
                                ScanServiceManager.cancelScan(it)
                            }
                        } catch (e: Throwable) {
                            // A failed cancellation does not stop the new scan.
                        }
                        // These assignments set up the next scan: cloud enabled, this listener, no
                        // pending path, the package name as scanPath, stage 0 and mode 2.
                        ScanManager.cloudEnabled = true
                        ScanManager.listener = listener
                        ScanManager.pendingPath = null
                        ScanManager.scanPath = packageName
                        ScanManager.scanStage = 0
                        ScanManager.scanMode = 2
                        // If ScanManager reports scanning, startScan is called directly. Otherwise
                        // the scan service is bound instead.
                        if (ScanManager.scanning) {
                            ScanManager.startScan()
                        } else {
                            ScanServiceManager.bindScanService()
                        }
                    }
                }
            }
        }

    }

    /**
     * One instance is created with the service and used for both registering and unregistering,
     * because unregisterReceiver must receive the same object.
     */
    val receiver = ActionReceiver()

    override fun onCreate() {
        super.onCreate()

        try {
            // The filter matches the decoded action and data scheme. From API 33 on, the receiver
            // is registered as not exported, so other apps cannot send to it. Any failure is
            // swallowed, and the service then runs without a receiver.
            val filter = IntentFilter(TextDecoder.decode(""))
            filter.addDataScheme(TextDecoder.decode(""))
            if (android.os.Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            else registerReceiver(receiver, filter)
        } catch (e: Throwable) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // unregisterReceiver throws if registration failed in onCreate. The catch keeps
            // onDestroy from crashing in that case.
            unregisterReceiver(receiver)
        } catch (e: Throwable) {

        }
    }

    /**
     * Binding is not supported; callers only start the service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed. That runs
        // onCreate again and registers the receiver again.
        return Service.START_STICKY
    }
}
