/*
 * Runs a storage-junk scan screen and hands off to ResultActivity when a recent scan makes a new
 * one unnecessary. onCreate checks two stored timestamps to decide between showing the scan layout
 * and finishing at once. During a scan, scanListener receives size and path callbacks, animates
 * the counted size and shows shortened paths. Once scanFinished and resultsReady are both true,
 * showResult swaps the list fragment for a CleanResultFragment. The clean button queues the
 * visible items' entries in CacheCleaner. Which of scanPanel, resultPanel and errorPanel is
 * non-null decides the exit dialog and whether back goes through.
 */
package com.quaravik.android.clean

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.dialog.attachBanner
import app.ads.dialog.showAd
import app.ui.dialog.CommonDialog
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.cleaner.CacheController
import app.util.text.StringUtils
import app.core.ResourceIds
import app.core.TextDecoder
import app.ads.dialog.AdLoader2
import app.analytics.firebase.AppUtils as AutoAppUtils
import app.cache.CacheManager
import app.clean.ui.ChoiceDialog
import app.clean.ui.CleanResultFragment
import app.clean.ui.CountdownFragment
import app.clean.ui.MireRiaListFragment
import app.clean.ui.JunkSizeListener
import app.clean.ui.LogEventAction
import app.clean.ui.OpenResultAction
import app.clean.ui.ScanStartAction
import app.clean.ui.ShowCleanProgressAction
import app.notification.CleanTrigger as CleanupMode
import app.notification.NotificationWidget
import app.notification.runCleanupTask
import app.permission.LogLevel
import app.permission.PermissionCheckCallback
import app.base.LongPrefLoader
import com.quaravik.android.clean.view.ResultItemView
import com.quaravik.android.result.ResultActivity
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.runBlocking
import app.clean.CacheCleaner
import app.storage.model.CacheItem
import app.mireria.JunkCleaner
import app.preferences.LoadLongPref
import app.preferences.SaveLongPref

/**
 * Scan state lives in this activity's fields, and the companion functions take the activity as a
 * parameter to read and write them, so the listener, the fragments and the click handlers all
 * share one copy.
 */
@SuppressLint("LongLogTag")
class MireRiaMainActivity : AppCompatActivity() {

    /**
     * Only the scan-layout branch of onCreate assigns this. setCachePath strips it from every
     * path, so a path callback that arrives before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storagePath: String

    @Volatile internal var resultsReady = false
    /**
     * Set only in setCleanable, just before showResult is tried, so whichever of the two flags
     * becomes true second is the call that opens the result panel.
     */
    @Volatile private var scanFinished = false

    /**
     * The total reported by setCleanable, minus one category's size when showSystemOption is
     * false; a value of 0 makes showResult finish the activity instead of showing results.
     */
    private var junkSize = 0L
    @JvmField internal var scanProgress = 0L
    /**
     * Both flags come from remote config in onCreate with a default of true and are copied into
     * the list and result fragments; showSystemOption false also subtracts a category from every
     * size shown.
     */
    internal var showCacheOption = false
    internal var showSystemOption = false

    /**
     * showResult cancels this animator before it sets the final red header and status-bar color.
     */
    internal var headerAnimator: ValueAnimator? = null
    /**
     * Once non-null, it makes startCountAnimation return at once, so the size count-up runs at
     * most once for each activity instance.
     */
    private var countAnimator: ValueAnimator? = null

    /**
     * At most one of these normally decides behaviour: showResult sets resultPanel and clears
     * scanPanel together, and showExitDialog and onBackPressed act on whichever is non-null.
     */
    internal var scanPanel: MireRiaListFragment? = null
    internal var resultPanel: CleanResultFragment? = null
    internal var errorPanel: CountdownFragment? = null

    /**
     * pathPoster walks this list front to back, one entry every 50 ms.
     */
    internal val scanPaths = mutableListOf<String>()

    /**
     * Receives scan progress as a CacheController; onDestroy removes this same instance from
     * CacheCleaner's progressCounter listeners.
     */
    internal val scanListener = object : CacheController {
        // Stores the size and starts the count-up; later calls only update scanProgress, because
        // startCountAnimation returns once countAnimator is set.
        override fun setMaxSize(size: Long) {
            scanProgress = size
            startCountAnimation(size)
        }

        // Shows a shortened form of the path: the storage root is removed, a leading prefix is
        // dropped, and the rest is split and cut to its first three segments, so a path with five
        // segments after the root shows only the first three.
        override fun setCachePath(path: String) {
            TextDecoder.decodeString("").let { arg ->
                findViewById<AppCompatTextView>(ResourceIds.tv_junk_scan_path)?.let {
                    // findViewById returns null once this view is missing from the current layout,
                    // and the safe call then skips the update.
                    it.text = path
                        .replace(storagePath, "")
                        .let { t ->
                            if (t.startsWith(TextDecoder.decodeString("")))
                                t.replace(TextDecoder.decodeString(""), "")
                            else t
                        }
                        .split(TextDecoder.decodeString(""))
                        .take(3)
                        .joinToString(TextDecoder.decodeString(""))
                }
            }
        }

        // Marks the scan as finished and fixes junkSize before trying showResult. For example,
        // totalSize 500 MB with 120 MB in the excluded category gives 380 MB when showSystemOption
        // is false, and 500 MB when it is true.
        override fun setCleanable(totalSize: Long, flag: Boolean) {
            findViewById<AppCompatTextView>(ResourceIds.tv_junk_scan_path).text =
                AppUtils.getString(R.string.CLEAN_SCAN_DONE_TXT)
            scanFinished = true
            junkSize = if (!showSystemOption) {
                totalSize - JunkCleaner.getCategorySize(
                    TextDecoder.decodeString("")
                )
            } else totalSize
            // When the activity is no longer alive the state above is still recorded, but no
            // fragment swap is attempted.
            if (!AppUtils.isActivityAlive(this@MireRiaMainActivity)) return
            showResult(this@MireRiaMainActivity)
        }

        // These CacheController callbacks have no effect on this screen.
        override fun setExpiry(ttl: Long) = Unit
        override fun reset() = Unit
        override fun setPriority(priority: Int) = Unit
    }

    /* ---------------------------------------------------------
     *  路徑逐步顯示
     * --------------------------------------------------------- */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posts itself back to the main looper every 50 ms and shows one path per run, so 40 paths
     * take about two seconds. idx is never reset, so the chain stops for good at the end of the
     * list, or earlier when showResult removes its callbacks.
     */
    internal val pathPoster = object : Runnable {
        private var idx = 0
        override fun run() {
            if (idx < scanPaths.size) {
                scanListener.setCachePath(scanPaths[idx])
                mainHandler.postDelayed(this, 50L)
                idx++
            }
        }
    }

    /**
     * Empty when the extra is absent; setupViews and showResult read it into locals.
     */
    private val pathExtra: String by lazy {
        intent?.getStringExtra(
            TextDecoder.decodeString("")
        ).orEmpty()
    }

    /**
     * Defaults to true both when the extra is missing and when there is no intent.
     */
    private val autoStartExtra: Boolean by lazy {
        intent?.getBooleanExtra(
            TextDecoder.decodeString(""),
            true
        ) ?: true
    }

    /**
     * The property and the function below return the same lazily read extra.
     */
    private val shouldAutoStart: Boolean
        get() = autoStartExtra

    internal fun shouldAutoStart(): Boolean = autoStartExtra

    fun findView(id: Int): View? = findViewById(id)

    /**
     * Each panel is checked on its own, so if more than one is non-null, more than one dialog is
     * shown. On every confirm path the activity requests an ad and then finishes; cancel does
     * nothing.
     */
    fun showExitDialog() {
        scanPanel?.let {
            CommonDialog(
                this,
                onConfirm = {
                    if (scanPanel != null) {
                        val name = TextDecoder.decodeString("")
                        val value = StringUtils.decodeFirst(
                            "",
                            "",
                            ""
                        )
                        val bundle = Bundle()
                        StringUtils.putParams("", bundle, name, "", value)
                        FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), bundle)
                    } else if (errorPanel != null) {
                        val name = TextDecoder.decodeString("")
                        val value = StringUtils.decodeFirst(
                            "",
                            "",
                            ""
                        )
                        val bundle = Bundle()
                        StringUtils.putParams("", bundle, name, "", value)
                        FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), bundle)
                    } else {
                        val name = TextDecoder.decodeString("")
                        val value = StringUtils.decodeFirst(
                            "",
                            "",
                            ""
                        )
                        val bundle = Bundle()
                        StringUtils.putParams("", bundle, name, "", value)
                        FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), bundle)
                    }
                    showAd(
                        AdLoader2.instance,
                        this@MireRiaMainActivity,
                        TextDecoder.decodeString(""),
                        null
                    )
                    this@MireRiaMainActivity.finish()
                },
                onCancel = NoOpCancelAction
            ).showWithDefaults(
                R.string.JUNK_CLEAN_STOP_TITLE_TXT,
                R.string.JUNK_CLEAN_STOP_DESC_TXT,
                R.string.CANCEL_BTN_TXT,
                R.string.CONFIRM_BTN_TXT
            )
        }

        // This dialog logs one event with no parameters before the ad and finish.
        resultPanel?.let {
            CommonDialog(
                this,
                onConfirm = {
                    FirebaseAnalyticsHelper.instance.logEvent(
                        StringUtils.decodeFirst(
                            "",
                            "",
                            ""
                        ),
                        null
                    )
                    showAd(
                        AdLoader2.instance,
                        this@MireRiaMainActivity,
                        TextDecoder.decodeString(""),
                        null
                    )
                    this@MireRiaMainActivity.finish()
                },
                onCancel = NoOpExitAction,
            ).showWithDefaults(
                R.string.QUICK_CLEAN_STOP_TITLE_TXT,
                R.string.QUICK_CLEAN_STOP_DESC_TXT,
                R.string.CANCEL_BTN_TXT,
                R.string.CONFIRM_BTN_TXT
            )
        }

        // The errorPanel dialog logs nothing; it only requests the ad and finishes.
        errorPanel?.let {
            CommonDialog(
                this,
                onConfirm = {
                    showAd(
                        AdLoader2.instance,
                        this@MireRiaMainActivity,
                        TextDecoder.decodeString(""),
                        null
                    )
                    this@MireRiaMainActivity.finish()
                },
                onCancel = NoOpWarningAction
            ).showWithDefaults(
                R.string.QUICK_CLEAN_STOP_TITLE_TXT,
                R.string.QUICK_CLEAN_STOP_DESC_TXT,
                R.string.CANCEL_BTN_TXT,
                R.string.CONFIRM_BTN_TXT
            )
        }
    }

    /**
     * The dialog is always tried first. The system back action runs only when no panel is set,
     * which is the case when the hand-off branch of onCreate ran or before setupViews installed
     * the list.
     */
    override fun onBackPressed() {
        showExitDialog()
        if (scanPanel == null &&
            resultPanel == null &&
            errorPanel == null
        ) super.onBackPressed()
    }

    /* ---------------------------------------------------------
     *  生命週期
     * --------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any layout or routing decision in this method.
        AutoAppUtils.checkSplashActivity(this)

        // With the default autoStartExtra of true, this start happens before and regardless of the
        // branch chosen below.
        if (shouldAutoStart)
            ResultActivity.startWithType(
                20
            )

        // The check below keeps a new scan from running within five minutes of the last one. With
        // the last time 1,000,000 and now 1,200,000, the gap of 200,000 ms is under 300,000 ms, so
        // there is no scan and the activity hands off. At 1,400,000 the gap of 400,000 ms triggers
        // a scan.
        val tNow = System.currentTimeMillis()
        var refreshList = true
        // runBlocking holds the main thread until the stored value is read; -1 means no time is
        // stored, and refreshList then stays true.
        val lastScanTime = runBlocking {
            LoadLongPref(
                "",
                -1L
            )
        }
        if (lastScanTime != -1L) {
            // A stored time in the future, for example after the clock was set back, is cleared to
            // -1 and also counts as a reason to scan.
            if (tNow < lastScanTime) {
                runBlocking {
                    SaveLongPref(
                        "",
                        -1L
                    )
                }
            }
            refreshList = (tNow < lastScanTime) ||
                    (tNow - lastScanTime > AUTO_SCAN_THRESHOLD || tNow < lastScanTime)
        }
        // Only reached when the time check allowed a scan; the second stored value and its timeout
        // then decide alone, so both checks must pass for the scan layout to appear.
        if (refreshList) {
            val v = runBlocking {
               LongPrefLoader(
                    TextDecoder.decodeString(""),
                    0L
                )
            }
            refreshList = AppUtils.isExpired(v, AutoAppUtils.getTimeoutMillis())
        }

        when {
            refreshList -> {
                // The layout is set only in this branch, so every view lookup elsewhere in this
                // class finds nothing when the else branch ran.
                setContentView(R.layout.activity_junk_clean)

                System.currentTimeMillis()
                showCacheOption = RemoteConfigHelper.instance.getBoolean(
                    TextDecoder.decodeString(""),
                    true
                )
                showSystemOption = RemoteConfigHelper.instance.getBoolean(
                    TextDecoder.decodeString(""),
                    true
                )

                // Assigned before any scan can start, which setCachePath needs.
                storagePath = Environment.getExternalStorageDirectory().absolutePath

                val logEvent: (LogLevel) -> Unit = LogEventAction
                val startScan: (Boolean) -> Unit = ScanStartAction(this)
                val view = findViewById<ViewGroup>(ResourceIds.cl_ad_container)

                TextDecoder.decodeString("")
                TextDecoder.decodeString("")
                TextDecoder.decodeString("")
                // When storage permission is already granted the scan starts at once. Otherwise a
                // permission dialog gets startScan through PermissionCheckCallback. If the
                // activity is not alive, nothing starts.
                if (AppUtils.hasStoragePermission()) {
                    startScan(true)
                } else if (AppUtils.isActivityAlive(this)) {
                    // Any Throwable from showing the dialog or logging is swallowed, so the banner
                    // below is still attached.
                    try {
                        AppUtils.showDialogSafely(
                            ChoiceDialog(
                                false,
                                this,
                                PermissionCheckCallback(
                                    startScan,
                                    logEvent,
                                    this
                                )
                            )
                        )
                        logEvent(
                            LogLevel.DEFAULT
                        )
                    } catch (t: Throwable) {
                    }
                }

                // The banner follows the activity lifecycle and goes into the ad container only
                // when that view exists.
                view?.let {
                    attachBanner(lifecycle, it, TextDecoder.decodeString(""), R.layout.native_middle)
                }
            }

            else -> {
                // This hand-off path never sets the layout or storagePath and ends the activity.
                ResultActivity.startFrom(
                    this,
                    20,
                    shouldAutoStart
                )
                finish()
            }
        }
        // finish() does not stop this method, so the refresh runs in both branches.
        CacheManager.refresh(TextDecoder.decodeString(""))
    }

    /**
     * contains is checked before remove, so a listener that was never registered is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        val listener = scanListener
        CacheCleaner.getInstance().progressCounter.let {
            if (it.listeners.contains(listener)) {
                it.listeners.remove(listener)
            }
        }
    }

    /**
     * Gets junkSize the same way setCleanable does. A non-positive result hands off to
     * ResultActivity and finishes. Otherwise a 2.2 s animation from 0 to 1 scales the shown size,
     * so at 0.5 a 300 MB total reads 150 MB. The parameter and the local hide the fields of the
     * same names.
     */
    internal fun startCountAnimation(scanProgress: Long) {
        if (scanProgress <= 0L || countAnimator != null) return
        val junkSize = if (!showSystemOption) {
            val ignoreCate = TextDecoder.decodeString("")
            scanProgress - JunkCleaner.getCategorySize(ignoreCate)
        } else scanProgress

        if (junkSize <= 0L) {
            ResultActivity.startFrom(
                this,
                20,
                shouldAutoStart
            )
            finish()
        } else {
            val anim = ValueAnimator.ofFloat(0f, 1f)
            anim.duration = 2200L
            anim.addUpdateListener {
                updateSizeText(junkSize, this, anim, it)
            }
            anim.start()
            countAnimator = anim
        }
    }

    companion object {
        val DEFAULT_TAG = TextDecoder.decodeString("")
        /**
         * 5 × 60 × 1000 = 300,000 ms, the smallest gap since the last scan after which onCreate
         * scans again.
         */
        private const val AUTO_SCAN_THRESHOLD: Long =
            5 * 60 * 1000L

        /**
         * Callers that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity. The
         * tag and timeout go into two extras; timeout defaults to true.
         */
        fun start(context: Context, tag: String, timeout: Boolean = true) {
            val key = TextDecoder.decodeString("")
            val value = TextDecoder.decodeString("")
            Intent(context, MireRiaMainActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(key, tag)
                putExtra(value, timeout)
                context.startActivity(this)
            }
        }

        /**
         * Installs the scan list fragment with both remote-config flags and records it as
         * scanPanel, so back and the exit dialog use the scan variant. It also connects the back
         * icon and the clean button.
         */
        fun setupViews(activity: MireRiaMainActivity) {
            val path = activity.pathExtra
            TextDecoder.decodeString("")
            val showCache = activity.showCacheOption
            val showSystem = activity.showSystemOption
            TextDecoder.decodeString("")
            val panel = MireRiaListFragment().also {
                TextDecoder.decodeString("")
                it.showBonusItem = showCache
                it.showBoostItem = showSystem
            }

            activity.scanPanel = panel

            AppUtils.replaceFragment(
                activity,
                ResourceIds.container,
                panel
            )

            activity.findViewById<AppCompatImageView>(ResourceIds.iv_back)?.setOnClickListener {
                onBackClick(
                    activity,
                    it
                )
            }
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_junk_clean)?.setOnClickListener {
                onCleanClick(
                    activity,
                    it
                )
            }
        }

        /**
         * Does nothing unless both flags are true. The footer appears and path posting stops
         * either way. A junkSize of 0 finishes the activity. Otherwise the size is shown, the
         * header turns red, and the result fragment replaces the list.
         */
        fun showResult(activity: MireRiaMainActivity) {
            if (activity.resultsReady && activity.scanFinished) {
                activity.findViewById<ConstraintLayout>(ResourceIds.cl_footer).visibility =
                    View.VISIBLE

                activity.mainHandler.removeCallbacks(activity.pathPoster)
                (if (activity.junkSize == 0L) {
                    activity.finish()
                } else {
                    val pair = AppUtils.formatFileSizeInfo(activity.junkSize)
                    activity.findViewById<AppCompatTextView>(ResourceIds.tv_junk_size)?.text = pair.key
                    activity.findViewById<AppCompatTextView>(ResourceIds.tv_junk_size_unit)?.text = pair.value

                    AppUtils.cancelAnimator(activity.headerAnimator)
                    val endColor = Color.rgb(
                        224,
                        37,
                        37
                    )
                    // The same red is applied to the status bar and the header after
                    // headerAnimator is cancelled, so the animator cannot overwrite it.
                    activity.window.statusBarColor = endColor
                    activity.findViewById<ConstraintLayout>(ResourceIds.cl_header).setBackgroundColor(
                        endColor
                    )

                    val path = activity.pathExtra
                    TextDecoder.decodeString("")
                    val listener = JunkSizeListener(activity)
                    val showCache = activity.showCacheOption
                    val showSystem = activity.showSystemOption
                    TextDecoder.decodeString("")
                    TextDecoder.decodeString("")
                    val panel = CleanResultFragment().also {
                        it.sizeListener = listener
                        it.showCache = showCache
                        it.useAltTotal = showSystem
                    }
                    activity.resultPanel = panel
                    // Clearing scanPanel here switches back presses and showExitDialog to the
                    // result-panel variant.
                    activity.scanPanel = null
                    AppUtils.replaceFragment(
                        activity,
                        ResourceIds.container, panel
                    )

                    // Runs once per result display, after the fragment swap has been requested.
                    runCleanupTask(
                        NotificationWidget,
                        CleanupMode.DEFAULT
                    )
                })
            }
        }

        /**
         * A delay of 0 still hands OpenResultAction to AppUtils.runDelayed rather than running it
         * inline.
         */
        @JvmStatic
        fun startClean(activity: MireRiaMainActivity) {
            AppUtils.runDelayed(
                activity,
                0L,
                OpenResultAction(activity)
            )
        }

        private fun onBackClick(activity: MireRiaMainActivity, view: View) {
            TextDecoder.decodeString("")
            activity.showExitDialog()
        }

        /**
         * Logs one click event, then one event for each fully checked group, then queues the
         * cleaning. The two runCatching blocks are separate, so a failure while logging does not
         * stop the items from being queued.
         */
        private fun onCleanClick(activity: MireRiaMainActivity, view: View) {
            with(
               StringUtils.decodeMiddle(
                    "",
                    "",
                    ""
                )
            ) {
                Bundle().apply {
                    putString(TextDecoder.decodeString(""), this@with)
                    FirebaseAnalyticsHelper.instance.logEvent(
                        TextDecoder.decodeString(""),
                        this
                    )
                }
                activity.resultPanel?.apply {
                    runCatching {
                        with(binding) {
                            if (itemApp.isAllChecked()) {
                                val name = TextDecoder.decodeString("")
                                val value = TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                Bundle().apply {
                                    putString(
                                        TextDecoder.decodeString(""),
                                        name
                                    )
                                    putString(
                                        TextDecoder.decodeString(""),
                                        value
                                    )
                                    FirebaseAnalyticsHelper.instance.logEvent(
                                        TextDecoder.decodeString(""),
                                        this
                                    )
                                }
                            }

                            if (itemJunk.isAllChecked()) {
                                val name = TextDecoder.decodeString("")
                                val value = TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                Bundle().apply {
                                    putString(
                                        TextDecoder.decodeString(""),
                                        name
                                    )
                                    putString(
                                        TextDecoder.decodeString(""),
                                        value
                                    )
                                    FirebaseAnalyticsHelper.instance.logEvent(
                                        TextDecoder.decodeString(""),
                                        this
                                    )
                                }
                            }

                            if (itemTemp.isAllChecked()) {
                                val name = TextDecoder.decodeString("")
                                val value = TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                Bundle().apply {
                                    putString(
                                        TextDecoder.decodeString(""),
                                        name
                                    )
                                    putString(
                                        TextDecoder.decodeString(""),
                                        value
                                    )
                                    FirebaseAnalyticsHelper.instance.logEvent(
                                        TextDecoder.decodeString(""),
                                        this
                                    )
                                }
                            }

                            // Cache, log and ad share one event, logged once if any of the three
                            // is fully checked.
                            if (itemCache.isAllChecked() ||
                                itemLog.isAllChecked() ||
                                itemAd.isAllChecked()
                            ) {
                                val name = TextDecoder.decodeString("")
                                val value = TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                TextDecoder.decodeString("")
                                Bundle().apply {
                                    putString(
                                        TextDecoder.decodeString(""),
                                        name
                                    )
                                    putString(
                                        TextDecoder.decodeString(""),
                                        value
                                    )
                                    FirebaseAnalyticsHelper.instance.logEvent(
                                        TextDecoder.decodeString(""),
                                        this
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Only visible items take part; the queue order is app, temp, junk, cache, ad, log,
            // which is also the order of the views handed to removeItemsAnimated.
            activity.resultPanel?.apply {
                val onProgress = ShowCleanProgressAction(activity)
                TextDecoder.decodeString("")
                runCatching {
                    val list = mutableListOf<ResultItemView>()
                    val targets = mutableListOf<CacheItem>()

                    var shouldShowProgress = false
                    with(binding) {
                        if (itemApp.visibility ==
                            View.VISIBLE
                        ) {
                            targets.addAll(itemApp.tobeClean)
                            TextDecoder.decodeString("")
                            list.add(itemApp)
                        }

                        // The temp group needs the showCache flag as well as visibility, and it
                        // alone turns on the progress display.
                        if (this@apply.showCache &&
                            itemTemp.visibility == View.VISIBLE
                        ) {
                            shouldShowProgress = true
                            targets.addAll(itemTemp.tobeClean)
                            TextDecoder.decodeString("")
                            list.add(itemTemp)
                        }

                        if (itemJunk.visibility ==
                            View.VISIBLE
                        ) {
                            targets.addAll(itemJunk.tobeClean)
                            TextDecoder.decodeString("")
                            list.add(itemJunk)
                        }

                        if (itemCache.visibility ==
                            View.VISIBLE
                        ) {
                            targets.addAll(itemCache.tobeClean)
                            TextDecoder.decodeString("")
                            list.add(itemCache)
                        }

                        if (itemAd.visibility ==
                            View.VISIBLE
                        ) {
                            targets.addAll(itemAd.tobeClean)
                            TextDecoder.decodeString("")
                            list.add(itemAd)
                        }

                        if (itemLog.visibility ==
                            View.VISIBLE
                        ) {
                            targets.addAll(itemLog.tobeClean)
                            TextDecoder.decodeString("")
                            list.add(itemLog)
                        }
                    }

                    // Replaces CacheCleaner's whole pending queue with these targets, keeping any
                    // duplicates across groups.
                    CacheCleaner.getInstance().pendingQueue = ConcurrentLinkedQueue(targets)
                    removeItemsAnimated(list, shouldShowProgress, onProgress)
                }
            }
        }

        /**
         * Each pause helper pauses one scan item and ignores failures; safe calls make it a no-op
         * when there is no scan panel or binding.
         */
        fun pauseCacheTask(activity: MireRiaMainActivity) {
            TextDecoder.decodeString("")
            runCatching {
                activity.scanPanel?.binding?.itemCache?.pause()
            }
        }

        fun pauseSystemTask(activity: MireRiaMainActivity) {
            TextDecoder.decodeString("")
            runCatching {
                activity.scanPanel?.binding?.itemSystem?.pause()
            }
        }

        fun pauseAppTask(activity: MireRiaMainActivity) {
            TextDecoder.decodeString("")
            runCatching {
                activity.scanPanel?.binding?.itemCache?.pause()
            }
        }

        fun pauseMediaTask(activity: MireRiaMainActivity) {
            TextDecoder.decodeString("")
            runCatching {
                activity.scanPanel?.binding?.itemMedia?.pause()
            }
        }

        fun pauseAdTask(activity: MireRiaMainActivity) {
            TextDecoder.decodeString("")
            runCatching {
                activity.scanPanel?.binding?.itemAd?.pause()
            }
        }

        /**
         * The action always runs, even when pause throws, because runCatching swallows the failure
         * first.
         */
        fun pauseLogTaskThen(action: () -> Unit, activity: MireRiaMainActivity) {
            TextDecoder.decodeString("")
            TextDecoder.decodeString("")
            runCatching {
                activity.scanPanel?.binding?.itemLog?.pause()
            }
            action.invoke()
        }

        /**
         * As with the log variant, the action runs after the pause attempt whether or not it
         * succeeded.
         */
        fun pauseTempTaskThen(action: () -> Unit, activity: MireRiaMainActivity) {
            TextDecoder.decodeString("")
            TextDecoder.decodeString("")
            runCatching {
                activity.scanPanel?.binding?.itemAd?.pause()
            }
            action.invoke()
        }

        /* 更新掃描大小顯示 */
        private fun updateSizeText(
            junkSize: Long,
            activity: MireRiaMainActivity,
            anim: ValueAnimator,
            va: ValueAnimator
        ) {
            TextDecoder.decodeString("")
            // Scales the total by the animation fraction: with 0.25 and 400 MB, 100 MB is
            // formatted into a number and a unit for the two text views.
            val pair = AppUtils.formatFileSizeInfo((va.animatedValue as Float * junkSize).toLong())
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_junk_size)?.text = pair.key
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_junk_size_unit)?.text = pair.value
        }

        /**
         * The animator must produce Int color values; any other value type throws
         * ClassCastException on this cast.
         */
        fun updateStatusBar(activity: MireRiaMainActivity, anim: ValueAnimator) {
            TextDecoder.decodeString("")
            activity.window.statusBarColor = anim.animatedValue as Int
        }
    }
}
