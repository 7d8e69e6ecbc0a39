/*
 * Runs a timed battery-saver scan screen: once the header is bound, it loads the installed-app
 * list, logs an analytics event, waits a minimum time, then either moves on at once or swaps the
 * scanning view for the optimizing view and runs scanWithProgress before releasing. A
 * remote-config integer chooses the wait strategy. The value 2 also starts a background poll that
 * sets the volatile scanDone flag, and the main-scope coroutine reads that flag to leave early. An
 * intent flag marks launches from the result screen, which hides the back icon and ignores back
 * presses. onDestroy cancels both the poll job and the main scope.
 */
package com.quaravik.android.saver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.dialog.AdLoader2
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.core.TextDecoder
import app.base.ExitConfirmActivity
import app.base.LongPrefLoader as readLongPref
import app.cache.CacheManager
import app.analytics.firebase.AppUtils as TimeConfig
import app.boost.flow.loadInstalledApps
import app.boost.flow.scanWithProgress
import app.boost.flow.BatterySaverMode
import app.boost.flow.ItemMarker
import app.layout.BatterySaverLayoutBinding
import app.layout.ToolbarLayoutBinding
import app.running.list.runExitAnimation
import app.util.text.StringUtils
import com.airbnb.lottie.LottieAnimationView
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.ui.custom.BatterySaverOptimizingView
import com.quaravik.android.ui.custom.BatterySaverScanningView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatterySaverActivity : ExitConfirmActivity(), ItemMarker {

    lateinit var binding: BatterySaverLayoutBinding

    /**
     * MainScope runs on the main dispatcher, so the view changes made inside its coroutines happen
     * on the UI thread; onDestroy cancels it.
     */
    private val scope = MainScope()

    /**
     * The read is lazy, so the intent is read on first use only; a null intent or a missing extra
     * both give false.
     */
    private val extraFlag: Boolean by lazy {
        intent?.getBooleanExtra(TextDecoder.decodeString(""), false) ?: false
    }

    fun isFromResult(): Boolean = extraFlag

    companion object {
        /**
         * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
         * runCatching swallows any exception from startActivity, so a failed launch does nothing
         * visible.
         */
        fun start(context: Context, mode: BatterySaverMode) {
            val target = BatterySaverActivity::class.java
            val intent = Intent(context, target).apply {
                putExtra(TextDecoder.decodeString(""), mode)
            }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching { context.startActivity(intent) }
        }
    }

    override fun getContentLayout(): View {
        val view = layoutInflater.inflate(R.layout.battery_saver_layout, null, false)
        // tracks the view being looked up so a missing one can be reported
        var id = R.id.optimizing_view
        // Each lookup leaves the run block with null at the first missing view, and the elvis then
        // throws with the resource name of the id tried last; for example, a missing container
        // reports R.id.container.
        binding = run {
            val optimizingView = view.findViewById<BatterySaverOptimizingView?>(id) ?: return@run null

            id = R.id.container
            val container = view.findViewById<FrameLayout?>(id) ?: return@run null

            id = R.id.toolbar
            val toolbarView = view.findViewById<View?>(id) ?: return@run null
            val toolbar = ToolbarLayoutBinding.bind(toolbarView)

            id = R.id.scanning_view
            val scanningView = view.findViewById<BatterySaverScanningView?>(id) ?: return@run null

            BatterySaverLayoutBinding(
                view as ConstraintLayout,
                optimizingView,
                container,
                toolbar,
                scanningView
            )
        } ?: throw NullPointerException(TextDecoder.decodeString("") + view.resources.getResourceName(id))
        val cacheKey = TextDecoder.decodeString("")
        CacheManager.refresh(cacheKey)
        return binding.root
    }

    override fun getThemeColor(): Int =
        ContextCompat.getColor(this, R.color.theme_two)

    override fun getTitleText(): String =
        getString(R.string.scan_situation)

    override fun getTitleView(): TextView =
        binding.toolbar.titleView

    override fun getBackButton(): View =
        binding.toolbar.iconView

    override fun bindHeader() {
        super.bindHeader()
        getBackButton().setOnClickListener { onBackPressed() }
        binding.toolbar.iconView.setImageResource(R.drawable.bitmap_battery_saver_head)
        binding.toolbar.titleView.setTextColor((ContextCompat.getColor(this, R.color.c_FFF6F6F6)))
        binding.toolbar.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_two))

        // Hidden for launches from the result screen, matching onBackPressed, which ignores back
        // in that case.
        binding.toolbar.iconView.visibility =
            if (isFromResult()) View.GONE else View.VISIBLE

        // Only an exact value of 2 selects the polling strategy; any other value uses the fixed
        // wait.
        val isModeTwo =
            2 == RemoteConfigHelper.instance.getInt(TextDecoder.decodeString(""))

        AppUtils.getTagName(this)

        scope.launch {
            if (!AppUtils.isActivityAlive(this@BatterySaverActivity)) return@launch

            // elapsedRealtime is monotonic, so wall-clock changes do not distort the waits
            // measured from this start.
            val start = SystemClock.elapsedRealtime()

            val appContext = this@BatterySaverActivity
            val drawableList = appContext.loadInstalledApps()

            if (!isFromResult()) {
                val value = TextDecoder.decodeString("")
                val bundle = StringUtils.newBundleFor("")
                bundle.putString(TextDecoder.decodeString(""), value)
                FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), bundle)
            } else {
                val value = TextDecoder.decodeString("")
                val bundle = StringUtils.newBundleFor("")
                bundle.putString(TextDecoder.decodeString(""), value)
                FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), bundle)
            }

            when {
                // Pads the total time since start to 3000 ms; if loading and logging took 800 ms,
                // it delays 2200 ms, and if they took over 3000 ms, it does not delay.
                !isModeTwo -> {
                    val elapsed = SystemClock.elapsedRealtime() - start
                    val remain = 3000 - elapsed
                    if (remain > 0) delay(remain)
                }

                else -> {
                    // Checks every 300 ms for up to about 3000 ms; once scanDone is seen, it still
                    // enforces 1500 ms in total, so seeing it at 900 ms adds a 600 ms delay before
                    // breaking.
                    while (SystemClock.elapsedRealtime() - start < 3000) {
                        if (this@BatterySaverActivity.scanDone) {
                            AppUtils.getTagName(this)
                            val now = SystemClock.elapsedRealtime()
                            val passed = (now - start)
                            if (passed < 1500) delay(1500 - passed)
                            break
                        }
                        delay(300)
                    }
                }
            }

            // With no apps, the optimizing animation is skipped and the screen releases straight
            // away.
            if (drawableList.isNullOrEmpty()) {
                goNext()
            } else {
                scope.launch {
                    if (!isFromResult()) {
                        val value = TextDecoder.decodeString("")
                        val bundle = StringUtils.newBundleFor("")
                        bundle.putString(TextDecoder.decodeString(""), value)
                        FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), bundle)
                    }

                    // The optimizing view gets a mutable copy, while scanWithProgress receives the
                    // original list.
                    val lis = drawableList.toMutableList()
                    binding.scanningView.visibility = View.GONE
                    binding.optimizingView.visibility = View.VISIBLE

                    binding.optimizingView.setDrawableCleanList(lis)
                    binding.optimizingView.startAnim()

                    val lottieBatterySaverView: LottieAnimationView? = binding.scanningView.getLottieBatterySaverView()

                    // The first lambda rereads scanDone on each call, so it sees later writes from
                    // the background poll; goNext is the completion callback.
                    this@BatterySaverActivity.scanWithProgress(
                        drawableList,
                        lottieBatterySaverView,
                        null,
                        { this@BatterySaverActivity.scanDone },
                        { goNext() }
                    )
                }
            }
        }

        // Only mode two polls, on Dispatchers.Default outside the main scope, so onDestroy must
        // cancel it separately through scanJob.
        if (isModeTwo) {
            scanJob = CoroutineScope(Dispatchers.Default).launch {
                SystemClock.elapsedRealtime()
                // A one-second head start, then at most 100 checks 300 ms apart, roughly 31
                // seconds in total.
                delay(1_000)

                // polls whether the result is ready
                repeat(100) {
                    // The argument 30 is the same value passed to ResultActivity.prepare and start
                    // in shouldFinish.
                    scanDone = ResultActivity.isPrepared(30)

                    (AppUtils.getTagName(this))
                    if (scanDone) {
                        scanJob?.cancel(); scanJob = null
                        return@repeat
                    }
                    delay(300)
                }
            }
        }

        // The ad is placed in the container view and tied to this activity's lifecycle.
        AdLoader2.loadAd(
            this.lifecycle,
            binding.container,
            TextDecoder.decodeString(""),
            R.layout.ad_unified_button_back_side
        )
    }

    /**
     * Calls ResultActivity.prepare(30), then reads a stored timestamp that defaults to 0; if
     * AppUtils.isExpired reports it unexpired against the timeout, it opens the result screen
     * directly and returns true, otherwise false.
     */
    override fun shouldFinish(): Boolean {
        ResultActivity.prepare(30)
        val key = TextDecoder.decodeString("")
        val lastTime = readLongPref(key, 0L)
        return if (!AppUtils.isExpired(lastTime, TimeConfig.getTimeoutMillis())) {
            ResultActivity.start(this, 30, true)
            true
        } else false
    }

    override fun onBackPressed() {
        // Launches from the result screen swallow back presses completely.
        if (isFromResult()) return
        super.onBackPressed()
    }

    override fun beforeLeave() {

        // The event logged depends on whether the scanning view is still showing, that is, whether
        // the user left before the optimizing phase replaced it.
        if (binding.scanningView.visibility == View.VISIBLE) {
            val key = TextDecoder.decodeString("")
            val value = StringUtils.decodeFirst("", "", "")
            val args = Bundle()
            StringUtils.putEncodedPairFirst("", args, key, "", value)

            FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), args)
        } else {
            val key = TextDecoder.decodeString("")
            val value = StringUtils.decodeFirst("", "", "")
            val args = Bundle()
            StringUtils.putEncodedPairFirst("", args, key, "", value)

            FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), args)
        }
    }

    @Volatile
    private var scanDone: Boolean = false
    private var scanJob: Job? = null
    /**
     * The exit animation is launched in the main scope after AppUtils.runDelayed; if onDestroy has
     * already cancelled the scope, that launch does not run.
     */
    override fun onReleased() {
        AppUtils.runDelayed(this) {
            val thiz = this
            scope.launch { thiz.runExitAnimation() }
        }
    }

    /**
     * Both the empty-list path and the scanWithProgress completion callback leave through
     * release().
     */
    private fun goNext() = release()

    /**
     * Cancelling the scope also stops pending delays and the scanWithProgress coroutine launched
     * in it.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanJob?.cancel()
        scanJob = null
        scope.cancel()
    }
}
