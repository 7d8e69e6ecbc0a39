/*
 * Provides app-wide helpers that all depend on the Application stored by setApplication: system
 * settings screens, storage and usage-access checks, file-size and time formatting, toasts,
 * dialogs, fragment swaps, click throttling and activity-liveness checks. Most members read the
 * application through getApplication, which throws until setApplication has run. A few pieces of
 * state are shared by every caller: the lazily computed flags and process name, the single tracked
 * toast, the last accepted click time, the request-code counter and one main-thread coroutine
 * scope. Many members at the end are thin aliases that forward to the main implementations above
 * them.
 */
package app.analytics.firebase

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Application
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.core.TextDecoder
import app.lifecycle.ActivityRegistry
import app.notification.RefreshSource

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Length names the ConfigKey type; formatFileSizeInfo builds it from a number string and a unit
 * string.
 */
typealias Length = ConfigKey

/**
 * Общие вспомогательные функции приложения: контекст, системные настройки, форматирование,
 * тосты, диалоги и проверки состояния Activity.
 */
object AppUtils {

    /**
     * Holds the Application set by setApplication; it stays uninitialized until then, and
     * getApplication checks this.
     */
    private lateinit var globalApplication: Application

    /**
     * Throws through getApplication if setApplication has not been called yet.
     */
    val application: Application
        @JvmName("application") get() = getApplication()

    /**
     * Shared SimpleDateFormat instances are not thread-safe, and the locale is captured once, so
     * later locale changes do not affect either format.
     */
    @SuppressLint("ConstantLocale")
    val timeFormat = SimpleDateFormat(TextDecoder.decodeString(""), Locale.getDefault())

    @SuppressLint("ConstantLocale")
    val dateFormat = SimpleDateFormat(TextDecoder.decodeString(""), Locale.getDefault())

    @get:JvmName("pendingIntentFlagsValue")
    val pendingIntentFlags by lazy {
        // FLAG_IMMUTABLE exists only from API 23, so older releases get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * True on releases before API 30, where storage access goes through the runtime permission
     * instead of all-files access.
     */
    val belowAndroid11: Boolean by lazy { Build.VERSION.SDK_INT < Build.VERSION_CODES.R }

    /**
     * Compares the package name with the resolved process name; an empty process name from a
     * failed lookup makes this false.
     */
    val mainProcessCheck: Boolean by lazy { application.packageName == processName }

    /**
     * The scope is never cancelled, so its jobs live as long as the process unless they finish.
     */
    private val mainScope: CoroutineScope by lazy { MainScope() }

    /**
     * Each lazy value calls getSystemIntOr once with its own fallback and keeps the result.
     */
    private val systemIntOr255 by lazy { getSystemIntOr(255) }
    private val systemIntOrZero by lazy { getSystemIntOr(0) }

    /**
     * Advanced only in the synchronized nextRequestCode, so the first code handed out is 9002.
     */
    @Volatile
    private var requestCounter = 9001

    /**
     * One timestamp shared by every throttled view: an accepted click on any view blocks clicks on
     * all of them for 400 ms.
     */
    private var lastClickTime = 0L

    /**
     * Evaluated once; any exception during lookup yields an empty name rather than propagating.
     */
    private val processName: String by lazy {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A null or blank name from the platform call falls back to the ActivityManager
                // scan.
                Application.getProcessName()?.takeIf { it.isNotBlank() }
                    ?: getProcessNameFromActivityManager()
            } else {
                getProcessNameFromActivityManager()
            }
        } catch (ex: Throwable) { "" }
    }

    /**
     * Only toasts shown with cancelPrevious are stored here; others cannot be cancelled later.
     */
    private var toast: Toast? = null

    /**
     * Must run before any member that reads the application.
     */
    fun setApplication(app: Application) { globalApplication = app }

    @JvmStatic
    fun getApplication(): Application {
        return if (::globalApplication.isInitialized) globalApplication
        else throw UninitializedPropertyAccessException(TextDecoder.decodeString(""))
    }

    /**
     * A time in the future also counts as expired. With limit 1000 and time set 1500 ms ago, 1500
     * > 1000 gives true.
     */
    fun isExpired(time: Long, limit: Long): Boolean {
        val now = System.currentTimeMillis()
        return (time > now) || (now - time > limit)
    }

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        // A null activity is treated as not alive.
        val act = activity ?: return false
        return !act.isFinishing && !act.isDestroyed
    }

    fun isResumed(activity: ComponentActivity?): Boolean {
        val act = activity ?: return false
        // Requires the activity to be alive and its lifecycle to be at least RESUMED.
        return isActivityAlive(act) && act.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * A delay of zero or less runs the action at once on the caller's thread; otherwise it runs on
     * the main scope after the delay.
     */
    fun runDelayed(activity: Activity?, delayMs: Long = 0L, action: () -> Unit) {
        if (!isActivityAlive(activity)) return
        if (delayMs <= 0L) { action(); return }
        // Liveness is checked again after the delay because the activity may have finished while
        // waiting.
        mainScope.launch { delay(delayMs); if (isActivityAlive(activity)) action() }
    }

    /**
     * The default package name is read before the try block, so an unset application still throws
     * here.
     */
    fun openNotificationSettings(packageName: String = getApplication().packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                getApplication().startActivity(
                    Intent(TextDecoder.decodeString(""))
                        .apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra(TextDecoder.decodeString(""), packageName)
                            putExtra(TextDecoder.decodeString(""), getApplication().applicationInfo.uid)
                        }
                )
            } else { openAppSettings() }
        } catch (_: Throwable) {}
    }

    fun openPackageSettings(packageName: String) {
        try {
            // The URI carries the package name as its scheme-specific part.
            val uri = Uri.fromParts(TextDecoder.decodeString(""), packageName, null)
            getApplication().startActivity(
                Intent(TextDecoder.decodeString(""), uri)
                    .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        } catch (ex: Throwable) {}
    }

    fun openAppSettings(packageName: String = getApplication().packageName) {
        openPackageSettings(packageName)
    }

    /**
     * Started from the activity itself, so no NEW_TASK flag is added; any start failure is
     * ignored.
     */
    fun openSettingsFromActivity(activity: Activity, packageName: String = getApplication().packageName) {
        try {
            activity.startActivity(
                Intent(TextDecoder.decodeString(""))
                    .apply { data = Uri.fromParts(TextDecoder.decodeString(""), packageName, null) }
            )
        } catch (ex: Throwable) {}
    }

    // ==================== Text / format ====================

    @JvmStatic
    fun formatFileSizeInfo(
        sizeBytes: Long?,
        bytesUnit: String = TextDecoder.decodeString(""),
        kbUnit: String = TextDecoder.decodeString(""),
        mbUnit: String = TextDecoder.decodeString(""),
        gbUnit: String = TextDecoder.decodeString(""),
    ): (Length) {
        // Null input yields a pair of empty strings instead of throwing.
        if (sizeBytes == null) return Length("", "")
        if (sizeBytes < 0) return Length("", "")

        // Buckets use binary steps: below 1024 bytes, below 1 MiB, below 1 GiB, and everything
        // larger.
        return when {
            sizeBytes < 1024L -> {
                Length(sizeBytes.toString(), bytesUnit)
            }
            sizeBytes < 1024L * 1024L -> {
                // 0.05 is added before trimDecimal cuts the text; for 1536 bytes, 1536 / 1024.0 =
                // 1.5, plus 0.05 gives 1.55, which is then trimmed.
                val kb = sizeBytes / 1024.0 + 0.05
                Length(trimDecimal(kb.toString()), kbUnit)
            }
            sizeBytes < 1024L * 1024L * 1024L -> {
                val mb = sizeBytes / (1024.0 * 1024.0) + 0.05
                Length(trimDecimal(mb.toString()), mbUnit)
            }
            else -> {
                val gb = sizeBytes / (1024.0 * 1024.0 * 1024.0) + 0.05
                Length(trimDecimal(gb.toString()), gbUnit)
            }
        }
    }

    /**
     * Форматирует размер файла одной строкой: число и единица измерения.
     * Возвращает пустую строку при null или отрицательном значении.
     */
    @JvmStatic
    fun formatFileSize(
        sizeBytes: Long?,
        bytesUnit: String = TextDecoder.decodeString(""),
        kbUnit: String = TextDecoder.decodeString(""),
        mbUnit: String = TextDecoder.decodeString(""),
        gbUnit: String = TextDecoder.decodeString(""),
    ): String {
        // Null and negative sizes share one early return of an empty string. For 500 bytes the
        // result is "500" followed by bytesUnit.
        if (sizeBytes == null || sizeBytes < 0) return ""

        return when {
            sizeBytes < 1024L -> sizeBytes.toString() + bytesUnit
            sizeBytes < 1024L * 1024L -> {
                val kb = sizeBytes / 1024.0 + 0.05; trimDecimal(kb.toString()) + kbUnit
            }
            sizeBytes < 1024L * 1024L * 1024L -> {
                val mb = sizeBytes / (1024.0 * 1024.0) + 0.05; trimDecimal(mb.toString()) + mbUnit
            }
            else -> {
                val gb = sizeBytes / (1024.0 * 1024.0 * 1024.0) + 0.05; trimDecimal(gb.toString()) + gbUnit
            }
        }
    }

    /** Обрезает строку, оставляя один символ после последнего разделителя, если разделитель есть. */
    fun trimDecimal(s: String): String {
        // Without the separator, the string is returned unchanged.
        if (!s.contains(TextDecoder.decodeString(""))) return s
        val idx = s.lastIndexOf(TextDecoder.decodeString(""))
        // Capping at the length covers a separator at the last index: with length 4 and the
        // separator at index 3, idx + 2 = 5 becomes 4.
        val end = (idx + 2).coerceAtMost(s.length)
        return s.substring(0, end)
    }

    fun formatTimestamp(timestamp: Long): String {
        val date = Date(timestamp)
        return dateFormat.format(date)
    }

    @JvmStatic
    fun formatString(resId: Int, formatArg: String? = null): String {
        return try {
            // The formatted overload is used only when an argument is given; any failure, such as
            // a missing resource, returns an empty string.
            val result = if (formatArg == null) getApplication().getString(resId)
            else getApplication().getString(resId, formatArg)
            result
        } catch (ex: Throwable) { "" }
    }

    fun getCurrentTimeMinutes(): Int {
        // Depends on timeFormat producing text that parseTimeToMinutes can split into an hour part
        // and a minute part.
        val time = timeFormat.format(Date(System.currentTimeMillis()))
        return parseTimeToMinutes(time)
    }

    fun parseTimeToMinutes(time: String): Int {
        return try {
            // Hours times 60 plus minutes: parts "7" and "30" give 450. A parse failure returns 0,
            // which cannot be told apart from midnight.
            val parts = time.split(TextDecoder.decodeString(""))
            (parts[0].toInt() * 60) + parts[1].toInt()
        } catch (ex: Throwable) { 0 }
    }

    fun showToastRes(resId: Int, cancelPrevious: Boolean = true, long: Boolean = false) {
        showToast(formatString(resId), cancelPrevious, long)
    }

    fun showToast(text: String, cancelPrevious: Boolean = true, long: Boolean = false) {
        // The tracked toast is cancelled before a new one is shown, so rapid calls replace each
        // other instead of queuing.
        if (cancelPrevious) {
            toast?.cancel()
            toast = Toast.makeText(getApplication(), text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast?.show()
        } else {
            Toast.makeText(getApplication(), text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val density = getApplication().resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (dp * density + 0.5f).toInt()
    }

    fun spToPx(sp: Int): Int {
        // scaledDensity includes the user's font scale, so the result follows the system text-size
        // setting.
        val scaledDensity = getApplication().resources.displayMetrics.scaledDensity
        return (sp * scaledDensity + 0.5).toInt()
    }

    @Suppress("unused")
    fun spToPxFloat(sp: Float): Float {
        val scaledDensity = getApplication().resources.displayMetrics.scaledDensity
        return (sp * scaledDensity + 0.5).toFloat()
    }

    fun buildColoredText(text: String, colorInt: Int, textSizePx: Int): SpannableString {
        val spannableText = SpannableString(text)
        // The true flag makes AbsoluteSizeSpan read the size in density-independent units; both
        // spans cover the whole text.
        spannableText.setSpan(AbsoluteSizeSpan(textSizePx, true), 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(ForegroundColorSpan(colorInt), 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableText
    }

    fun setSafeClickListener(view: View, onClick: (View) -> Unit) {
        // Each view gets a listener that routes through the shared throttle.
        view.setOnClickListener { dispatchThrottledClick(onClick, it) }
    }

    private fun dispatchThrottledClick(onClick: (View) -> Unit, view: View) {
        val now = SystemClock.elapsedRealtime()
        // A click within 400 ms of the last accepted one is dropped and does not move the
        // timestamp: accepted at 1000, a click at 1300 is ignored and one at 1401 runs.
        if (now - lastClickTime > 400L) {
            onClick(view)
            lastClickTime = now
        }
    }

    /**
     * Returns isShowing after the attempt, so a show that threw reports false.
     */
    fun showDialogSafely(dialog: Dialog): Boolean {
        try { dialog.show() } catch (ex: Throwable) {}
        return dialog.isShowing
    }

    @JvmStatic
    fun dismissDialogSafely(dialog: Dialog) {
        try { dialog.dismiss() } catch (ex: Throwable) {}
    }

    fun replaceFragment(activity: AppCompatActivity, containerId: Int, fragment: Fragment) {
        // A finishing activity is skipped; the try still covers other failures from the fragment
        // manager.
        if (activity.isFinishing) return
        try {
            val fm = activity.supportFragmentManager
            // транзакция фрагментов: замена содержимого контейнера
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.replace(containerId, fragment)
            // This commit allows state loss, so it does not throw after onSaveInstanceState, but
            // the change may not survive a state restore.
            transaction.commitAllowingStateLoss()
        } catch (ex: Throwable) {}
    }

    fun findActivity(context: Context?): Activity? {
        val ctx = context ?: return null
        if (ctx is Activity) return ctx
        // Unwraps ContextWrapper layers recursively until an Activity or a non-wrapper base is
        // reached, which returns null.
        if (ctx is ContextWrapper) return findActivity(ctx.baseContext)
        return null
    }

    @JvmStatic
    fun findActivityOf(view: View?): Activity? = findActivity(view?.context)

    fun hasStoragePermission(): Boolean {
        // From API 30 the all-files access grant is checked; earlier releases check the runtime
        // permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(getApplication(), TextDecoder.decodeString("")) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isPermissionPermanentlyDenied(activity: Activity): Boolean {
        // Only releases below API 30 without the grant are checked; a false rationale result is
        // read as a permanent denial.
        if (belowAndroid11) {
            if (!hasStoragePermission()) {
                return !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, TextDecoder.decodeString("")
                )
            }
        }
        return false
    }

    fun assertMainThread() {
        // A thread without a looper has a null myLooper, so it also fails this check.
        if (Looper.getMainLooper() != Looper.myLooper())
            throw IllegalStateException(TextDecoder.decodeString(""))
    }

    fun getProcessNameFromActivityManager(): String {
        return try {
            val myPid = android.os.Process.myPid()
            val am = getApplication().getSystemService(TextDecoder.decodeString("")) as ActivityManager
            // Any failure, including a missing entry for this pid, yields an empty string.
            val proc = am.getRunningAppProcesses()
            val name = proc.firstOrNull { it.pid == myPid }?.processName
            name ?: ""
        } catch (ex: Throwable) { "" }
    }

    fun getSystemIntOr(default: Int): Int {
        return try {
            val sys = Resources.getSystem()
            val id = sys.getIdentifier(
                TextDecoder.decodeString(""),
                TextDecoder.decodeString(""),
                TextDecoder.decodeString("")
            )
            // An id of 0 means the resource was not found; a non-positive value also falls back to
            // the default.
            if (id > 0) sys.getInteger(id).takeIf { it > 0 } ?: default
            else default
        } catch (ex: Throwable) { default }
    }

    fun getTagName(owner: Any): String {
        // Android log tags are limited to 23 characters on older releases, so longer class names
        // are cut: a 30-character name keeps its first 23.
        val maxTagNameLength = 23
        var tagName = owner.javaClass.getSimpleName()
        if (tagName.length > maxTagNameLength) {
            tagName = tagName.substring(0, maxTagNameLength)
        }
        return tagName
    }

    /** The id this install reports as its client (the settings' name): the stored device id, or "" while none is stored. */
    @JvmStatic
    fun getStoredOrDefault(): String = app.util2.AppUtils.deviceId ?: ""

    @Synchronized
    @JvmStatic
    fun nextRequestCode(): Int { requestCounter += 1; return requestCounter }

    @JvmStatic
    fun cancelAnimator(animator: Animator?) {
        // Listeners are removed before cancel so that cancel and end callbacks do not fire for
        // this stop.
        if (animator == null) return
        animator.removeAllListeners()
        if (animator is ValueAnimator) { animator.removeAllUpdateListeners() }
        animator.cancel()
    }

    @JvmStatic
    fun getPendingIntentFlags(): Int = pendingIntentFlags

    fun pendingIntentFlags(): Int = pendingIntentFlags

    fun isBelowAndroid11(): Boolean = belowAndroid11

    fun isAlive(activity: Activity?): Boolean = isActivityAlive(activity)

    @JvmStatic
    @JvmOverloads
    fun getString(resId: Int, formatArg: Any? = null): String {
        // Unlike formatString, resource failures propagate to the caller here.
        return if (formatArg == null) getApplication().getString(resId)
        else getApplication().getString(resId, formatArg)
    }

    /** The decompiled default-argument form: bit 1 of [defaults] means "no format argument". */
    @JvmStatic
    fun getString(resId: Int, formatArg: Any?, defaults: Int): String =
        getString(resId, if (defaults and 1 != 0) null else formatArg)

    @JvmStatic
    @JvmOverloads
    fun getString2(resId: Int, formatArg: Any? = null): String = getString(resId, formatArg)

    @JvmStatic
    fun getString2(resId: Int, formatArg: Any?, defaults: Int): String = getString(resId, formatArg, defaults)

    fun getStringCompat(resId: Int): String = getString(resId)

    @JvmStatic
    fun getText(resId: Int, formatArg: Any?, defaults: Int): CharSequence = getApplication().getText(resId)

    fun showMessage(resId: Int) { showToastRes(resId) }

    fun logTrace(owner: Any) { Log.d(getTagName(owner), owner.toString()) }

    fun cancelScope(scope: CoroutineScope) { scope.cancel() }

    /** How long a finished tool counts as recently done: the remote-config minutes, else 2 hours. */
    fun getTimeoutMillis(): Long {
        // Remote config gives minutes, converted to milliseconds: 30 becomes 1,800,000. A stored 0
        // falls back to 7,200,000 ms, which is two hours.
        var expireMs = RemoteConfigHelper.getLong(TextDecoder.decodeString("")) * 60 * 1000
        if (expireMs == 0L) expireMs = 7200000L
        return expireMs
    }

    fun hasUsagePermission(): Boolean {
        val app = getApplication()
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT and other modes return false.
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /** Called first in an entry screen's onCreate: closes a launcher (splash) screen left behind it. */
    @JvmStatic
    fun checkSplashActivity(activity: Activity) {
        // Resolves the launcher activity's class name; if the package has no launch intent,
        // nothing is done.
        val splash = activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component?.className ?: return
        // When the caller is itself the launcher activity, nothing is closed.
        if (activity.javaClass.name == splash) return
        // Identity comparison excludes the caller; only registered instances of the launcher class
        // that are not already finishing are finished.
        ActivityRegistry.activityStates.keys.filter { it !== activity && it.javaClass.name == splash && !it.isFinishing }
            .forEach { it.finish() }
    }

    @JvmStatic
    fun showToast(resId: Int) { showToastRes(resId) }

    fun isPermissionGranted(): Boolean = hasStoragePermission()

    fun showWallpaperError(resId: Int) { showToastRes(resId) }

    fun runOnMainThread(runnable: Runnable) {
        // On the main thread the runnable runs synchronously; otherwise it is posted to a new
        // main-looper Handler and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) runnable.run()
        else Handler(Looper.getMainLooper()).post(runnable)
    }

    fun formatTime(time: Long): String = timeFormat.format(Date(time))

    val applicationContext: Context get() = getApplication()

    @get:JvmName("screenWidthPx")
    val screenWidth: Int get() = getApplication().resources.displayMetrics.widthPixels

    @get:JvmName("screenHeightPx")
    val screenHeight: Int get() = getApplication().resources.displayMetrics.heightPixels

    fun getScreenWidth(): Int = screenWidth

    fun stop(animator: Animator?) { cancelAnimator(animator) }

    /**
     * The JVM name avoids a clash with the static setSafeClickListener(View, Function1), which has
     * the same compiled signature.
     */
    @JvmName("setSafeClickListenerExt")
    fun View.setSafeClickListener(onClick: (View) -> Unit) { setSafeClickListener(this, onClick) }

    fun View.setOnSafeClickListener(onClick: (View) -> Unit) { setSafeClickListener(this, onClick) }

    @JvmName("formatFileSizeExt")
    fun Long.formatFileSize(): String = formatFileSize(this)

    fun Int.getResString(): String = getString(this)

    fun Int.toResString(): String = getString(this)

    /**
     * The extension would compile to isExpired(long, long), the same as the two-argument function,
     * so it needs its own JVM name.
     */
    @JvmName("isExpiredExt")
    fun Long.isExpired(timeoutMillis: Long): Boolean = isExpired(this, timeoutMillis)

    /**
     * The JVM name keeps the extension from clashing with spToPxFloat(float), which has the same
     * compiled signature.
     */
    @JvmName("spToPxFloatExt")
    fun Float.spToPxFloat(): Float = spToPxFloat(this)

    fun Activity.runDelayedDefault(delayMs: Long = 0L, runnable: () -> Unit) { runDelayed(this, delayMs, runnable) }

    /**
     * Runs on the shared main scope, so the action is dispatched to the main thread even when
     * called there.
     */
    fun launchOnMain(action: () -> Unit) { mainScope.launch { action() } }

    fun appContext(): Context = getApplication()

    fun activityScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    fun launchDelayed(scope: CoroutineScope, delayMs: Long, action: () -> Unit) {
        // Unlike runDelayed, there is no liveness check; cancelling the given scope is the only
        // way to stop the action.
        scope.launch { delay(delayMs); action() }
    }

    fun formatSize(size: Long): String = formatFileSize(size)

    /**
     * Because isExpired treats future times as expired, a future time is never counted as within
     * the limit.
     */
    fun isWithin(time: Long, limit: Long): Boolean = !isExpired(time, limit)

    fun setOnSingleClick(view: View, onClick: (View) -> Unit) { setSafeClickListener(view, onClick) }

    fun showDialog(dialog: Dialog): Boolean = showDialogSafely(dialog)

    /** Starts (or refreshes) the status-notification foreground service, telling it why. */
    fun startNotificationService(context: Context, source: RefreshSource) {
        // The service is addressed by its class-name string, and the refresh source is passed as
        // an extra.
        val intent = Intent().setClassName(context, "com.quaravik.android.service.NotificationForegroundService")
            .putExtra(TextDecoder.decode(""), source)
        // On API 26 and later this starts the service as a foreground service, which must then
        // call startForeground promptly.
        ContextCompat.startForegroundService(context, intent)
    }

    fun finishActivity(activity: Activity?) {
        // Only a live activity is finished, so repeated calls on a finishing activity do nothing.
        if (isActivityAlive(activity)) activity?.finish()
    }

    /** The decompiled default-argument form: [defaults] 15 leaves all four units at their defaults. */
    @JvmStatic
    fun formatFileSize(sizeBytes: Long?, bytesUnit: String?, kbUnit: String?, mbUnit: String?, gbUnit: String?, defaults: Int): String =
        if (defaults and 15 == 15) formatFileSize(sizeBytes)
        else formatFileSize(sizeBytes, bytesUnit ?: "", kbUnit ?: "", mbUnit ?: "", gbUnit ?: "")

    @JvmStatic
    fun formatFileSizeInfo(sizeBytes: Long?, bytesUnit: String?, kbUnit: String?, mbUnit: String?, gbUnit: String?, defaults: Int): Length =
        if (defaults and 15 == 15) formatFileSizeInfo(sizeBytes)
        else formatFileSizeInfo(sizeBytes, bytesUnit ?: "", kbUnit ?: "", mbUnit ?: "", gbUnit ?: "")
}
