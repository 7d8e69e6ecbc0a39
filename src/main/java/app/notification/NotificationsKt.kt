/*
 * Builds the NotificationData payload for each notice kind and keeps the small helpers that these
 * notices and their posting code use. Each builder creates a NotificationData tagged with a
 * NotifyKind or SceneType and fills title, message, summary and subtitle from string resources
 * plus live values such as battery level, storage use or scan percentage. Several builders also
 * pass that live text to setIconRes. runCleanupTask ties timestamps kept in preferences to a
 * widget refresh, and the remaining members are version checks and thin preference wrappers.
 */
@file:JvmName("NotificationsKt")

package app.notification

import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.R
import app.core.TextDecoder
import app.analytics.firebase.RemoteConfigHelper
import app.analytics.firebase.AppUtils.formatFileSize
import app.analytics.firebase.AppUtils.getApplication
import app.analytics.firebase.getStorageLabel
import app.analytics.firebase.getStorageUsedPercent
import app.analytics.firebase.getStorageUsedText
import app.analytics.firebase.AppUtils.getString
import app.base.LongPrefLoader
import app.base.PrefSaver
import app.base.StringPrefSaver
import app.clean2.CleanType
import app.mireria.JunkCleaner
import app.receiver2.AppInfo
import app.receiver2.BatteryMonitor
import app.scan2.ScanManager
import app.notification.ServiceState

/**
 * Created on first access only, through Kotlin's default synchronized lazy, so every later caller
 * shares one NotificationManager.
 */
@JvmField
val notificationManagerLazy: Lazy<NotificationManager> = lazy {
    getApplication().getSystemService(TextDecoder.decode("")) as NotificationManager
}

fun buildStartupNotice(): NotificationData {
    val data = NotificationData(NotifyKind.STARTUP)
    data.title = getString(R.string.notification_optimize_desc)
    data.setMessage(getString(R.string.notification_badge) + " " + data.title)
    data.subtitle = getString(R.string.notification_deep_clean)
    return data
}

fun buildCleanupNotice(): NotificationData {
    val data = NotificationData(NotifyKind.CLEANUP)
    data.title = getString(R.string.notification_unused_app_desc)
    data.setMessage(getString(R.string.notification_reason) + data.title)
    // The battery level is turned into text once and reused for both the summary and setIconRes,
    // so the two always show the same number.
    val level = BatteryMonitor.instance.readBatteryLevel().toString() + ""
    data.summary = getString(R.string.notification_shortcut) + " " + level
    data.subtitle = getString(R.string.notification_clean_now)
    data.setIconRes(level)
    return data
}

/**
 * An UPDATE notice always gets the update icon. Any other notice, including a null one, takes its
 * icon from a remote config string. The first matching branch wins, and an unknown value falls
 * back to the clean icon.
 */
fun getIconResId(data: NotificationData? = null): Int {
    if (data?.config == NotifyKind.UPDATE) {
        return R.drawable.notification_update
    }
    return when (RemoteConfigHelper.instance.getString(TextDecoder.decode(""), TextDecoder.decode(""))) {
        TextDecoder.decode("") -> R.drawable.notification_temp
        TextDecoder.decode("") -> R.drawable.notification_update
        TextDecoder.decode("") -> R.drawable.notification_clean
        TextDecoder.decode("") -> R.drawable.notification_notice
        else -> R.drawable.notification_clean
    }
}

fun buildProgressNotice(): NotificationData {
    val data = NotificationData(NotifyKind.PROGRESS)
    data.setMessage(getString(R.string.notification_file_size))
    val level = BatteryMonitor.instance.readBatteryLevel().toString() + ""
    data.summary = getString(R.string.notification_shortcut) + " " + level
    data.subtitle = getString(R.string.notification_battery_alert)
    data.setIconRes(level)
    return data
}

fun buildUpdateNotice(): NotificationData {
    val data = NotificationData(NotifyKind.UPDATE)
    data.title = getString(R.string.notification_version_info)
    data.setMessage(data.title + getString(R.string.notification_version_name))
    data.summary = getString(R.string.notification_action_update)
    data.subtitle = getString(R.string.notification_update_now)
    return data
}

fun buildPathNotice(path: String?): NotificationData {
    val data = NotificationData(NotifyKind.PATH)
    data.title = ""
    data.setMessage(getString(R.string.notification_action_clean))
    // The storage label has a substring removed before it joins the used text, giving "used/label"
    // in the summary.
    val spaceText: String = getStorageUsedText() + "/" + getStorageLabel()?.replace(TextDecoder.decode(""), "")
    data.summary = getString(R.string.notification_clean_completed) + " " + spaceText
    data.subtitle = getString(R.string.notification_battery_check)
    data.setIconRes(getStorageUsedPercent().toString() + "")
    return data
}

fun buildSizeNotice(size: Long): NotificationData {
    val data = NotificationData(NotifyKind.SIZE)
    // Zero or negative sizes get the installed-app wording instead of a formatted size, so no "0 B
    // found" text is shown.
    if (size <= 0) {
        data.title = getString(R.string.notification_app_installed)
        data.setMessage(getString(R.string.notification_update_success) + data.title)
    } else {
        data.title = formatFileSize(size)
        data.setMessage(data.title + " " + getString(R.string.notification_found))
    }
    val spaceText: String = getStorageUsedText() + "/" + getStorageLabel()?.replace(TextDecoder.decode(""), "")
    data.summary = getString(R.string.notification_clean_completed) + " " + spaceText
    data.subtitle = getString(R.string.notification_battery_check)
    data.setIconRes(getStorageUsedPercent().toString() + "")
    return data
}

/**
 * Recomputed on every read: the total across all clean types, minus one category when
 * subtractCacheSize's remote flag says so.
 */
val cleanableSize: Long
    get() = subtractCacheSize(JunkCleaner.instance.computeTotalSize(CleanType.CLEAN_TYPE_ALL))

fun subtractCacheSize(size: Long): Long {
    var size = size
    // The flag's fallback argument is true, so the category is subtracted only when the config
    // explicitly returns false.
    if (!RemoteConfigHelper.instance.getBoolean(TextDecoder.decode(""), true)) {
        val label: String? = TextDecoder.decode("")
        size -= JunkCleaner.instance.getCategorySize(label ?: "")
    }
    return size
}

/**
 * Colours only the first occurrence of substring. The part before the first split piece gives its
 * start index. For example, heading "Free 2 GB now" with substring "2 GB" splits into "Free " and
 * " now", so the span covers 5 to 9.
 */
fun highlightSubstring(heading: String, substring: String): CharSequence {
    if (substring.length > 0 && heading.contains(substring)) {
        // Any throwable, such as the IllegalArgumentException Color.parseColor raises for an
        // unparsable colour, drops back to the uncoloured heading.
        try {
            val splitStr = heading.split(substring)
            val spannable: Spannable = SpannableString(heading)
            spannable.setSpan(
                ForegroundColorSpan(
                    Color.parseColor(
                        TextDecoder.decode("")
                    )
                ),
                splitStr[0].length,
                splitStr[0].length + substring.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        } catch (ignored: Throwable) {
            // Fall back to the plain text
        }
    }
    return heading
}

fun buildEmptyNotice(): NotificationData {
    val data = NotificationData(NotifyKind.EMPTY)
    data.setMessage(getString(R.string.notification_cleaner))
    data.summary = getString(R.string.notification_action_update)
    data.subtitle = getString(R.string.notification_update_now)
    return data
}

fun getNotificationManager(): NotificationManager {
    return notificationManagerLazy.value
}

fun buildScanNotice(): NotificationData {
    val data = NotificationData(NotifyKind.SCAN)
    data.title = getString(R.string.notification_scan_result)
    data.setMessage(data.title + getString(R.string.notification_scan_completed))
    val title: String = "${AppInfo.percent}%"
    data.summary = getString(R.string.notification_scan_status) + " " + title
    data.subtitle = getString(R.string.notification_scan_click_detail)
    data.setIconRes(title)
    return data
}

fun buildPathHintNotice(): NotificationData {
    val data = NotificationData(NotifyKind.PATH_HINT)
    data.title = ""
    data.setMessage(getString(R.string.notification_action_free_up))
    val spaceText: String = getStorageUsedText() + "/" + getStorageLabel()?.replace(TextDecoder.decode(""), "")
    data.summary = getString(R.string.notification_clean_completed) + " " + spaceText
    data.subtitle = getString(R.string.notification_battery_check)
    data.setIconRes(getStorageUsedPercent().toString() + "")
    return data
}

/**
 * True once the scan manager holds at least one result.
 */
val isStorageUsed: Boolean
    get() = ScanManager.countResults() > 0

fun buildErrorNotice(): NotificationData {
    val data = NotificationData(NotifyKind.ERROR)
    data.setMessage(getString(R.string.notification_network_error))
    data.subtitle = getString(R.string.notification_report_error)
    return data
}

/**
 * SDK_INT greater than R (30) means API 31 or higher.
 */
val isAndroid12OrLater: Boolean
    get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.R

/**
 * SDK_INT greater than P (28) means API 29 or higher.
 */
val isAndroid10OrLater: Boolean
    get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.P

/**
 * Recent means the stored time is at most five minutes (300000 ms) in the past. A stored default
 * of 0 gives a huge duration, and a future timestamp gives a negative one, so both count as not
 * recent.
 */
fun isRecentlyChecked(): Boolean {
    val trigger: CleanTrigger = CleanTrigger.AUTO
    val last = LongPrefLoader(TextDecoder.decode("") + trigger, 0L)
    val duration = System.currentTimeMillis() - last
    return duration >= 0 && duration < 300000L
}

/**
 * The recent-check runs before this function writes any timestamp of its own, so the AUTO gate
 * sees the value stored by an earlier run.
 */
fun runCleanupTask(widget: NotificationWidget, trigger: CleanTrigger) {
    if (trigger == CleanTrigger.AUTO && !isRecentlyChecked()) {
        // A non-positive service count means no cap, so 99999 stands in as an upper bound that the
        // percentage never reaches.
        val maxSize = if (ServiceState.count <= 0) 99999 else ServiceState.count
        PrefSaver(
            TextDecoder.decode(""),
            Math.min(maxSize, Math.max((AppInfo.percent - (Math.random() * 10f + 10).toInt()), 10))
        )
    }

    // Remember when this trigger last ran
    if (trigger != CleanTrigger.MANUAL) {
        // Stored per trigger name, so different non-manual triggers keep separate last-run times.
        PrefSaver(TextDecoder.decode("") + trigger, System.currentTimeMillis())
    }

    // The widget is refreshed for every trigger, including MANUAL, after the preference writes
    // above.
    widget.refresh(getApplication(), RefreshSource.BACKGROUND)
}

fun reportEvent(task: PendingTask) {
    // runBlocking holds the calling thread until the task name has been saved.
    kotlinx.coroutines.runBlocking { StringPrefSaver(TextDecoder.decode(""), task.name).save() }
}

/**
 * Calls getIconResId with no data, which always takes the remote config path.
 */
fun getIconResIdWithDefault(): Int = getIconResId()

fun getIconResIdWithDefault(data: NotificationData?, mask: Int): Int = getIconResId(data)

fun buildPathNotice(): NotificationData = buildPathNotice(null)

fun buildChargingNotice(): NotificationData {
    // Charging, install, removal and scene notices use SceneType rather than NotifyKind. Each of
    // them copies message into summary after setMessage has been called.
    val data = NotificationData(SceneType.CHARGING)
    data.title = "${AppInfo.batteryLevel}%"
    data.setMessage(getString(R.string.notice_charging) + " " + data.title)
    data.summary = data.message
    data.subtitle = getString(R.string.notice_action_check)
    data.setIconRes(data.title)
    return data
}

fun buildInstalledNotice(pkg: String?): NotificationData {
    val data = NotificationData(SceneType.APP_INSTALLED)
    // A null package name becomes an empty title, so the message ends with the installed text and
    // a space.
    data.title = pkg ?: ""
    data.setMessage(getString(R.string.notice_installed) + " " + data.title)
    data.summary = data.message
    data.subtitle = getString(R.string.notice_action_check)
    return data
}

fun buildRemovedNotice(): NotificationData {
    val data = NotificationData(SceneType.APP_REMOVED)
    data.setMessage(getString(R.string.notice_removed))
    data.summary = data.message
    data.subtitle = getString(R.string.notice_action_check)
    return data
}

fun buildSceneNotice(): NotificationData {
    val data = NotificationData(SceneType.SCENE)
    data.title = "${AppInfo.percent}%"
    data.setMessage(getString(R.string.notice_scene) + " " + data.title)
    data.summary = data.message
    data.subtitle = getString(R.string.notice_action_check)
    data.setIconRes(data.title)
    return data
}

/** Notices may be posted: the user has not turned the app's notifications off. */
fun shouldPostNotification(): Boolean =
    androidx.core.app.NotificationManagerCompat.from(getApplication()).areNotificationsEnabled()

/**
 * Same threshold as isAndroid12OrLater, API 31 and higher.
 */
fun supportsBigView(): Boolean = isAndroid12OrLater

/**
 * True from API 24 (N) onward.
 */
fun isDecoratedStyleSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

fun updatePrefsLong(key: String, value: Long) = app.base.Prefs.putLong(key, value)

fun getPrefsLong(key: String, defaultValue: Long): Long = app.base.Prefs.getLong(key, defaultValue)

fun getPrefsString(key: String, defaultValue: String): String = app.base.StringPrefLoader(key, defaultValue)

/** The usage-access permission the running-app count needs is granted. */
fun hasStorageUsage(): Boolean = app.analytics.firebase.AppUtils.hasUsagePermission()

fun logTaskEvent(task: PendingTask) = reportEvent(task)
