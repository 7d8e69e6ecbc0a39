/*
 * Listens to notifications posted by other apps, records qualifying ones as ShortcutEntry items at
 * the front of ListRegistry's notification list, and cancels them from the status bar. It then
 * asks the bound CleanNotificationForegroundService to refresh its summary. When the listener
 * connects, it binds to that service and seeds the history package list from assets if the list is
 * empty. When the listener disconnects, it hides the summary and unbinds. Text for an entry comes
 * from notification extras with several fallback keys. When the extras are empty or lack a title,
 * the text comes from the notification's content view.
 */
package com.quaravik.android.notify.clean.service

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.Icon
import android.os.Build
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.notify.clean.ListRegistry
import app.notify.clean.NotificationCleanHelper
import app.notification.model.ShortcutEntry

class NotificationCleanService : NotificationListenerService() {
    companion object {
        /**
         * This is set true when the system connects the listener, and nothing in this class sets
         * it back to false.
         */
        var connected = false
    }
    /**
     * This records whether bindService succeeded, so unbindService is called only for a real
     * binding.
     */
    private var bound = false

    private val serviceConnection = ServiceBindingConnection()

    /**
     * This is null until the binding completes and after disconnect. Notifications captured in
     * between are recorded, but the summary is not refreshed.
     */
    private var foregroundService: CleanNotificationForegroundService.ServiceController? = null

    inner class ServiceBindingConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast holds because the foreground service's onBind returns a LocalBinder, which
            // implements ServiceController.
            foregroundService = service as CleanNotificationForegroundService.ServiceController
            foregroundService?.prepare()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }

    }

    override fun getActiveNotifications(keys: Array<String>?): Array<StatusBarNotification> {
        val notification: Array<StatusBarNotification> = super.getActiveNotifications(keys)
        return notification
    }
    override fun onListenerConnected() {
        super.onListenerConnected()
        connected = true
        // BIND_AUTO_CREATE creates the foreground service if it is not running, and the returned
        // success flag decides the later unbind.
        bound = bindService(
            Intent(this, CleanNotificationForegroundService::class.java),
            serviceConnection,
            BIND_AUTO_CREATE
        )
        // History is loaded from assets only while it is empty, so reconnecting does not reload
        // it.
        if (ListRegistry.getAllHistory().isEmpty()) {
            val nameList = NotificationCleanHelper.loadAssetStringList(this)
            ListRegistry.getAllHistory().clear()
            ListRegistry.getAllHistory().addAll(nameList)
        }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        foregroundService?.hideCleanNotification()
        foregroundService = null
        // The bound flag is cleared whether or not unbindService throws, so a later disconnect
        // does not try to unbind again.
        runCatching {
                if (bound) {
                    unbindService(serviceConnection)
                    bound = false
                }
            }.onFailure {
            bound = false
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        if (!NotificationCleanHelper.isCleanFeatureReady()) {
            return
        }
        // A post time of zero is treated as unusable and ignored.
        if(sbn == null || 0L == sbn.postTime){
            return
        }
        // An entry is created only for notifications that are dismissible, not ongoing, not from
        // this app, and from packages absent from ListRegistry.getNames().
        val entry =
            if (!sbn.isOngoing && sbn.isClearable && sbn.packageName != AppUtils.getApplication().packageName && sbn.notification != null
                && !ListRegistry.getNames().contains(sbn.packageName)
            ) {
                if (!sbn.notification.extras.isEmpty) {
                    val extras = NotificationCompat.getExtras(sbn.notification)
                    if (extras == null || extras.isEmpty) {
                        null
                    } else {
                        // The title falls back to one alternative key. The description tries up to
                        // five keys in order and keeps the first non-empty value.
                        var title = extras.getCharSequence(TextDecoder.decodeString(""))
                        var description = extras.getCharSequence(TextDecoder.decodeString(""))
                        if(TextUtils.isEmpty(title)){
                            title = extras.getCharSequence(TextDecoder.decodeString(""))
                        }
                        if(TextUtils.isEmpty(description)){
                            description = extras.getCharSequence(TextDecoder.decodeString(""))
                        }
                        if(TextUtils.isEmpty(description)){
                            description = extras.getCharSequence(TextDecoder.decodeString(""))
                        }
                        if(TextUtils.isEmpty(description)){
                            description = extras.getCharSequence(TextDecoder.decodeString(""))
                        }
                        if(TextUtils.isEmpty(description)){
                            description = extras.getCharSequence(TextDecoder.decodeString(""))
                        }
                        if (TextUtils.isEmpty(title)) {
                            // no title in the extras: read the texts from the content view
                            if(sbn.notification.contentView == null){
                                null
                            } else {
                                val texts = NotificationCleanHelper
                                    .extractRemoteViewTexts(
                                        AppUtils.getApplication(),
                                        sbn.notification.contentView)
                                // A content view with no extractable text produces no entry.
                                if (texts.isEmpty()) null else NotificationCleanHelper.buildCleanItem(sbn, texts)
                            }
                        } else {
                            // The small icon is kept from M on, and the foreground service later
                            // resolves it to draw the app icons.
                            var icon: Icon? = null
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                icon = sbn.notification.smallIcon
                            }
                            ShortcutEntry(
                                sbn.key,
                                title.toString(),
                                description?.toString(),
                                sbn.packageName,
                                icon,
                                sbn.postTime,
                                sbn.notification.contentIntent
                            )
                        }
                    }
                } else {
                    if(sbn.notification.contentView == null){
                        null
                    } else {
                        val texts = NotificationCleanHelper
                            .extractRemoteViewTexts(
                                    AppUtils.getApplication(),
                                    sbn.notification.contentView)
                        if (texts.isEmpty()) null else NotificationCleanHelper.buildCleanItem(sbn, texts)
                    }
                }
            } else {
                null
            }
        if (entry != null) {
                // The oldest entry is dropped before the newest is inserted at the front. At 500
                // entries nothing is removed, so the list tops out at 501.
                if(ListRegistry.getNotifications().size > 500){
                    ListRegistry.getNotifications().removeLast()
                }
                ListRegistry.getNotifications().add(0, entry)
                // Cancel failures are swallowed, and the also block refreshes the summary either
                // way.
                kotlin.runCatching {
                    cancelNotification(sbn.key)
                }.also {
                    foregroundService?.showCleanNotification()
                }
        } else {
            // packages from the history list are still cleared unless excluded
            if (ListRegistry.getAllHistory().contains(sbn.packageName)) {
                if (!ListRegistry.getNames().contains(sbn.packageName)) {
                    runCatching {
                        // These cancelled notifications are not recorded, so the summary count
                        // does not change.
                        cancelNotification(sbn.key)
                    }
                }
            }
        }

    }

    /**
     * Removals are only passed to the base class, and recorded entries stay in the registry.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
    }

}
