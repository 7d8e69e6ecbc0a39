/*
 * Schedules and runs unattended cleaning and scanning. Two daily inexact alarms and a
 * PeriodicNotifier listener call runScheduled, which checks preference flags and elapsed-hour
 * intervals before starting CacheCleaner or ScanManager work. The volatile cleaning flag marks one
 * job in flight. Each completion callback clears it, records the result in AutoCleanDatabase,
 * stores the finish time and chains to the other job, so a clean is followed by a scan check and
 * vice versa. A delayed message on the main-looper handler clears the flag as a fallback, and
 * results appear as notifications that wait until the screen is on.
 */
package app.ixnevio

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.TextDecoder
import app.analytics.firebase.AppUtils
import app.async.IdleConditionLauncher
import app.async.PeriodicNotifier
import app.clean.model.ImageRecord
import app.clean.model.VideoRecord
import app.base.ActivityRoutes
import app.base.PreferenceStore
import app.billing.PackageChecker
import app.clean.constant.TimeSync
import app.notification.IntentFactory
import app.notification.NotificationChannels
import app.notification.NotificationIds
import app.receiver2.ScreenStateNotifier
import app.scan.ScanContext
import app.scan.ScanServiceManager
import app.scan2.ScanManager
import app.storage.listener.CacheCleaner
import app.storage.listener.CacheEventListener
import app.storage.listener.CleanupLambda
import com.ap.use.model.ScanInfo
import com.quaravik.android.R
import com.quaravik.android.autoclean.AutoCleanReceiver
import com.quaravik.android.autoclean.db.AutoCleanDatabase
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object AutoCleanScheduler {

    /**
     * Bit flags for runScheduled; combining them as WORK_CLEAN or WORK_SCAN gives 3, which
     * requests both checks.
     */
    private const val WORK_CLEAN = 1
    private const val WORK_SCAN = 2
    /**
     * The only what value CleanHandler acts on; each removeMessages call with it cancels a pending
     * fallback reset.
     */
    private const val MSG_CLEANING_RESET = 1

    /**
     * Busy flag shared by both jobs: set in runScheduled when a job starts, cleared by
     * CleanAction, ScanCallback, CleanHandler, or by runScheduled itself when the interval has not
     * elapsed. Volatile so writes made outside lock are seen by runScheduled.
     */
    @Volatile
    private var cleaning = false
    /**
     * True while alarms and the periodic listener are registered; it makes scheduleAlarms and
     * cancelAlarms act at most once per state change.
     */
    @Volatile
    private var scheduled = false
    /**
     * Monitor for the two check blocks in runScheduled; the alarm methods synchronize on the
     * object itself instead.
     */
    private val lock = Any()
    /**
     * Elapsed-realtime of the last periodic trigger; 0 means none yet, so the first callback
     * always runs.
     */
    private var lastRunTime = 0L

    // Runs the pending work at most once every five minutes
    private val callback = object : PeriodicNotifier.Callback {
        override fun execute() {
            // Example: triggers at elapsed 1,000,000 ms and then 1,200,000 ms differ by 200,000,
            // which is under 300,000, so the second trigger is skipped.
            if (0L == lastRunTime || SystemClock.elapsedRealtime() - lastRunTime > 300000L) {
                lastRunTime = SystemClock.elapsedRealtime()
                // Requests both checks; runScheduled still decides whether each job is due.
                runScheduled(WORK_CLEAN or WORK_SCAN)
            }
        }

        override fun onError(e: Throwable) {
        }
    }

    /**
     * Bound to the main looper so the delayed reset message is handled on the main thread.
     */
    private val handler= CleanHandler(Looper.getMainLooper())

    /**
     * The timestamp argument holds the total size passed by CleanAction and is shown through
     * formatFileSize in the notification text.
     */
    fun showCleanedNotification(timestamp: Long) {

        val contentIntent = PendingIntent.getActivity(
            AppUtils.application,
            1,
            IntentFactory.createIntent(
                AppUtils.application,
                ActivityRoutes.AUTO_CLEAN
            ),
            AppUtils.getPendingIntentFlags()
        )

        // Before Android O channels do not exist, so the id is passed as is; from O on, the
        // channel is created before the builder uses it.
        val channelId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationChannels.BACKUP_CHANNEL_ID
        } else {
            NotificationChannels.createChannel(NotificationChannels.BACKUP_CHANNEL_ID,
            TextDecoder.decode(""),
            NotificationManager.IMPORTANCE_DEFAULT,
            false)
            NotificationChannels.BACKUP_CHANNEL_ID
        }

        val notification = NotificationCompat.Builder(AppUtils.application, channelId)
            .setChannelId(channelId)
            .setContentTitle(AppUtils.getString2(R.string.app_name))
            .setContentText(
                AppUtils.application.getString(
                R.string.backup,
                AppUtils.formatFileSize(timestamp)
            ))
            .setContentIntent(contentIntent)
            .setSmallIcon(2131231220)
            .setPriority(NotificationCompat.PRIORITY_HIGH).
            setAutoCancel(true)
            .build()

        // Posting under the fixed AUTO_CLEAN id replaces any earlier cleaned notification instead
        // of stacking.
        NotificationManagerCompat.from(AppUtils.application)
            .notify(NotificationIds.AUTO_CLEAN.id, notification)
    }

    /**
     * Opens the auto-scan screen; the text differs only by whether the scan returned any results.
     */
    fun showReminderNotification(count: Int) {

        val contentIntent = PendingIntent.getActivity(
            AppUtils.application,
            1,
            IntentFactory.createIntent(
                AppUtils.application,
                ActivityRoutes.AUTO_SCAN
            ),
            AppUtils.getPendingIntentFlags()
        )

        val channelId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationChannels.SERVICE_CHANNEL_ID
        } else {
            NotificationChannels.createChannel(NotificationChannels.SERVICE_CHANNEL_ID,
                TextDecoder.decode(""),
                NotificationManager.IMPORTANCE_DEFAULT,
            false)
            NotificationChannels.SERVICE_CHANNEL_ID
        }

        val notification : Notification = NotificationCompat.Builder(AppUtils.application,
            channelId
        )
            .setChannelId(channelId)
            .setContentTitle(AppUtils.getString2(R.string.app_name))
            .setContentText(
                AppUtils.application.getString(
                    if (count > 0) R.string.videos else R.string.storage
                )
            )
            .setContentIntent(contentIntent)
            .setSmallIcon(2131231220)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()

        // Uses the AUTO_SCAN id, separate from the cleaned notification, so both can be shown at
        // once.
        NotificationManagerCompat.from(AppUtils.application)
            .notify(NotificationIds.AUTO_SCAN.id, notification)
    }

    /**
     * Tears down scheduling only when both preference flags read false; a missing key defaults to
     * true, so unset preferences keep the alarms. runBlocking makes the reads synchronous on the
     * calling thread.
     */
    fun cancelAlarms() {
        val enabled = runBlocking {
            PreferenceStore.getBoolean(TextDecoder.decode(""), true) }
        val otherEnabled = runBlocking {
            PreferenceStore.getBoolean(TextDecoder.decode(""), true) }
        if (!enabled && !otherEnabled)
        {
            synchronized(this) {
                if (scheduled) {

                    val manager = AppUtils.application.getSystemService(
                        TextDecoder.decode(""))
                            as AlarmManager

                    // The intent and request codes must match those built in scheduleAlarms, since
                    // AlarmManager.cancel finds alarms by an equal PendingIntent.
                    val intent = Intent(AppUtils.application,
                        AutoCleanReceiver::class.java)
                    intent.action = TextDecoder.decode("")
                    val pending9 = PendingIntent.getBroadcast(
                            AppUtils.application,
                            9,
                            intent,
                            AppUtils.getPendingIntentFlags())
                    val pending18 = PendingIntent.getBroadcast(
                            AppUtils.application,
                            18,
                            intent,
                            AppUtils.getPendingIntentFlags())
                    manager.cancel(pending9)
                    manager.cancel(pending18)

                    // Also stops the periodic path, so no trigger source remains once scheduled is
                    // false.
                    PeriodicNotifier.listeners.remove(callback)
                    scheduled = false
                }
            }
        }
    }

    /**
     * Registers the alarms and the periodic listener when either flag is true; the scheduled check
     * makes repeated calls no-ops until cancelAlarms resets it.
     */
    fun scheduleAlarms() {
        val enabled = runBlocking {
            PreferenceStore.getBoolean(TextDecoder.decode(""), true) }
        val otherEnabled = runBlocking {
            PreferenceStore.getBoolean(TextDecoder.decode(""), true) }
        if (enabled || otherEnabled)
        {
            synchronized(this)
            {
                if (!scheduled)
                {
                    val manager = AppUtils.application.getSystemService(
                        TextDecoder.decode(""))
                            as AlarmManager

                    val intent = Intent(AppUtils.application,
                        AutoCleanReceiver::class.java)
                    intent.action = TextDecoder.decode("")
                    // Request codes 9 and 18 keep the two PendingIntents distinct, so one alarm
                    // does not replace the other.
                    val pending9 = PendingIntent.getBroadcast(
                        AppUtils.application,
                        9,
                        intent,
                        AppUtils.getPendingIntentFlags())

                    val pending18 = PendingIntent.getBroadcast(
                        AppUtils.application,
                        18,
                        intent,
                        AppUtils.getPendingIntentFlags())

                        // Daily alarms at 9:00 and 18:00
                        val calendar = Calendar.getInstance()
                        // The calendar is moved to today's hour; if that hour has passed, the
                        // start time lies in the past and the first trigger comes soon, then
                        // repeats about daily.
                        calendar.set(Calendar.HOUR_OF_DAY, 9)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)

                        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            AlarmManager.INTERVAL_DAY, pending9)

                        val calendar2 = Calendar.getInstance()
                        calendar2.set(Calendar.HOUR_OF_DAY, 18)
                        calendar2.set(Calendar.MINUTE, 0)
                        calendar2.set(Calendar.SECOND, 0)
                        calendar2.set(Calendar.MILLISECOND, 0)

                        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                            calendar2.timeInMillis,
                            AlarmManager.INTERVAL_DAY, pending18)

                        // Adds the throttled callback so work can also start between alarms.
                        PeriodicNotifier.addListener(callback)
                        scheduled = true
                    }
                }
            }
        }

    /**
     * task is a bitmask of WORK_CLEAN and WORK_SCAN. At most one job starts per call: starting a
     * clean returns early, and the scan is checked later when CleanAction chains to
     * runScheduled(WORK_SCAN).
     */
    fun runScheduled(task: Int) {
        // Every job is gated on PackageChecker's isTrustedChannel flag.
        if (!PackageChecker.instance.isTrustedChannel) {
            return
        }

        synchronized(lock) {
            // The infix and binds tighter than ==, so this tests the WORK_CLEAN bit; with task 3,
            // 3 and 1 is 1 and the branch is taken.
            if (WORK_CLEAN == task and WORK_CLEAN && !cleaning) {
                if (runBlocking {
                        PreferenceStore.getBoolean(TextDecoder.decode(""), true) }) {
                    // Set before the interval test so a concurrent call sees the job as in flight;
                    // reset below when it turns out not due.
                    cleaning = true

                    // Interval in hours since the last run
                    val interval = runBlocking {
                        PreferenceStore.getInt(TextDecoder.decode(""),
                            24) }

                    // A missing last-run value defaults to 0, so the difference is the whole epoch
                    // time and, with the default interval, the first clean is due. With the
                    // default 24 hours the threshold is 24 * 3,600,000 = 86,400,000 ms.
                    if (System.currentTimeMillis() - runBlocking {
                            PreferenceStore.getLong(TextDecoder.decode(""),
                                0L) } >
                            interval * 60L * 60L * 1000L) {
                        // runAutoClean only launches the work; cleaning stays true until
                        // CleanAction or the reset message clears it.
                        runAutoClean()
                        return
                    }
                    cleaning = false
                }
            }
        }
        // Reached when the clean branch started nothing; if cleaning was already set, the
        // !cleaning test below skips the scan too.
        synchronized(lock) {
            if (WORK_SCAN == task and WORK_SCAN && !cleaning) {
                if (runBlocking {
                        PreferenceStore.getBoolean(TextDecoder.decode(""), true) }) {
                    cleaning = true

                    val interval = runBlocking {
                        PreferenceStore.getInt(TextDecoder.decode(""),
                            24) }

                    if (System.currentTimeMillis() - runBlocking {
                            PreferenceStore.getLong(TextDecoder.decode(""),
                                0L) } >
                        interval * 60L * 60L * 1000L) {
                        // cleaning is cleared later by ScanCallback or by the reset message.
                        runAutoScan()
                    } else {
                        cleaning = false
                    }
                }
            }
        }
    }

    /**
     * Runs the cleaner on the IO dispatcher in GlobalScope, so the job outlives any caller scope;
     * CleanAction receives the result.
     */
    fun runAutoClean() {
        val listener = TaskCallback()

        val manager = CacheCleaner(AppUtils.application,
            listener,
            CleanAction
        )

        GlobalScope.launch(Dispatchers.IO)
        {
            manager.clean()
        }

        // Clears the busy flag if no result arrives within ten minutes
        handler.removeMessages(MSG_CLEANING_RESET)
        // Removing first leaves exactly one pending reset, timed from this start.
        handler.sendEmptyMessageDelayed(MSG_CLEANING_RESET,600000L)
    }

    /**
     * Drives the shared ScanManager state; a nonzero scanStage is treated as a scan already under
     * way and reported as error 4, which clears cleaning through ScanCallback.onError.
     */
    fun runAutoScan() {
        val listener = ScanCallback()

        if (ScanManager.scanStage != 0) {
            MainScope().launch {
                listener.onError(4, "")
            }
        } else {
            // Any failure while cancelling a leftover pending task is swallowed so the new scan
            // still starts.
            runCatching {
                ScanManager.pendingTask?.let { ScanServiceManager.cancelScan(it) }
            }

            // Resets the shared ScanManager fields so this run uses the unattended listener, a
            // null scanPath, and stage and mode 0.
            ScanManager.cloudEnabled = true
            ScanManager.listener = listener
            ScanManager.scanPath = null
            ScanManager.scanStage = 0
            ScanManager.scanMode = 0

            // If scanning is already set the scan starts directly; otherwise the scan service is
            // bound first.
            if (ScanManager.scanning) {
                ScanManager.startScan()
            } else {
                ScanServiceManager.bindScanService()
            }
        }

        handler.removeMessages(MSG_CLEANING_RESET)
        // Same fallback as runAutoClean; ScanCallback cancels it when a result or error arrives.
        handler.sendEmptyMessageDelayed(MSG_CLEANING_RESET,600000L)
    }

    /**
     * Completion hook passed to CacheCleaner; invoked with the total cleaned size.
     */
    object CleanAction : (Long) -> Unit {
        override fun invoke(result: Long) {
            val totalSize = (result as Long)

            // Notifies only when the flag is set; with the screen off the size goes to
            // PendingCleanAction, which shows it once the screen turns on.
            if (runBlocking {
                    PreferenceStore.getBoolean(TextDecoder.decode(""), true) }) {
                if (ScreenStateNotifier.isScreenOn()) {
                    showCleanedNotification(totalSize)
                } else {
                    ScreenStateNotifier.addListener(
                        PendingCleanAction(totalSize)
                    )
                }
            }

            // The record is written whether or not a notification is shown.
            AutoCleanDatabase.getInstance().autoCleanDao().insert(
                ImageRecord(totalSize,
                System.currentTimeMillis())
            )

            TimeSync.adjustOffset(totalSize)

            // Must be cleared before runScheduled below, whose !cleaning test would otherwise skip
            // the scan.
            cleaning = false

            handler.removeMessages(MSG_CLEANING_RESET)

            // Persists the completion time synchronously before the scan check runs.
            runBlocking {
                PreferenceStore.putLong(TextDecoder.decode(""),
                    System.currentTimeMillis())
            }

            // Chains to the scan check; the scan's own callback later chains back with WORK_CLEAN.
            runScheduled(WORK_SCAN)
        }
    }

        /**
         * Fallback that clears cleaning when a job never reports back; other what values go to the
         * default Handler handling.
         */
        class CleanHandler(looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_CLEANING_RESET) {
                    cleaning = false
                } else {
                    super.handleMessage(msg)
                }
            }
        }

        /**
         * Progress events from CacheCleaner are ignored; only CleanAction's final size is used.
         */
        class TaskCallback : CacheEventListener {
            override fun onItemChanged(id: Long, type: Int, path: String, delta: Long) {
            }

            override fun onSizeChanged(completed: Long, total: Long) {}
        }

        /**
         * Unattended scan listener: dialogs and messages are auto-confirmed, and results are
         * recorded, notified and chained back to the clean check.
         */
        class ScanCallback : ScanManager.ScanListener {
            override fun onError(code: Int, message: String) {
                // Releases the busy flag so the next trigger can start a job.
                cleaning = false

                handler.removeMessages(MSG_CLEANING_RESET)
            }

            override fun onResults(results: List<ScanInfo>) {
                if (
                    runBlocking {
                        PreferenceStore.getBoolean(TextDecoder.decode(""), true) }) {
                    if (ScreenStateNotifier.isScreenOn()) {
                        // results.size picks the notification text: any results give one message,
                        // none the other.
                        showReminderNotification(results.size)
                    } else {
                        ScreenStateNotifier.addListener(
                            ScanResultAction(results)
                        )
                    }
                }

                val timestamp = System.currentTimeMillis()

                // Stores the count with the same timestamp that is saved to PreferenceStore below.
                AutoCleanDatabase.getInstance().scanRecordDao().insert(
                    VideoRecord(results.size, timestamp)
                )

                runBlocking {
                    PreferenceStore.putLong(TextDecoder.decode(""), timestamp)
                }

                // Must precede runScheduled(WORK_CLEAN), which skips while cleaning is true.
                cleaning = false

                handler.removeMessages(MSG_CLEANING_RESET)

                runScheduled(WORK_CLEAN)
            }

            /**
             * Holds the results until the screen turns on, then removes itself so the reminder is
             * shown only once.
             */
            class ScanResultAction(private val list: List<ScanInfo>) : ScreenStateNotifier.ScreenStateListener {
                override fun onScreenStateChanged() {
                    if (ScreenStateNotifier.isScreenOn()) {
                        ScreenStateNotifier.removeListener(this)
                        // Posts through IdleConditionLauncher rather than immediately.
                        IdleConditionLauncher {
                            showReminderNotification(list.size)
                            false
                        }
                    }
                }
            }

            /**
             * Runs the action at once with no dialog, so the scan proceeds without user input.
             */
            override fun showDialog(
                context: ScanContext,
                action: () -> Unit
            ) {
                action.invoke()
            }

            /**
             * Likewise continues immediately instead of showing the message.
             */
            override fun showMessage(
                context: ScanContext,
                requester: String?,
                images: Int?,
                action: () -> Unit
            ) {
                action.invoke()
            }

            override fun onFinished() {}
        }
}

/** Scans for junk, then deletes it through the cleaner, which reports the size to its onFinished. */
private fun CacheCleaner.clean() = CleanupLambda(this)()
