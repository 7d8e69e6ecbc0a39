/*
 * Shows the page that follows a finished feature run: it plays a circle-then-check animation and
 * logs analytics for the result type. After a one-second delay it either opens the purchase page
 * or fills a RecyclerView with a title row, an optional native ad row and rows that open other
 * features. The companion's static helpers preload a type's native and interstitial ads
 * (reportResult), check whether they are loaded (shouldShowAd) and start this activity with type,
 * size and exit-dialog extras. The result type read from the intent chooses the titles, the event
 * parameters, which feature row is dropped and which ad tag is used. The items list holds row
 * codes (10 title, 20 ad, 1 to 8 features), and the inner adapter maps these to three view types.
 * needsRefresh lets onResume rebuild the list after the purchase page returns.
 */
package com.quaravik.android.result

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaravik.android.App
import com.quaravik.android.R
import com.quaravik.android.antivirus.AntiVirusMainActivity
import com.quaravik.android.billing.IAPActivity
import com.quaravik.android.boost.PhoneBoostActivity
import com.quaravik.android.clean.MireRiaMainActivity
import com.quaravik.android.clean.photoclean.PhotoCleanActivity
import com.quaravik.android.cooler.CPUCoolerActivity
import com.quaravik.android.saver.BatterySaverActivity
import com.quaravik.android.ui.custom.AnimOptimizedCompleteView
import com.quaravik.android.wifi.detection.WiFiDetectionActivity
import lib.adsdk.AdSdk
import ad.view.AdViewSettings as NativeAdViewBinder
import lib.adsdk.report.AdReporter
import lib.adsdk.report.model.AdEvent
import app.analytics.firebase.FirebaseAnalyticsHelper as Analytics
import app.analytics.firebase.RemoteConfigHelper as CloudConfig
import app.analytics.firebase.AppUtils.activityScope
import app.analytics.firebase.AppUtils.appContext
import app.analytics.firebase.AppUtils.cancelAnimator
import app.analytics.firebase.AppUtils.dpToPx
import app.analytics.firebase.AppUtils.formatSize
import app.analytics.firebase.AppUtils.isWithin
import app.analytics.firebase.AppUtils.launchDelayed
import app.analytics.firebase.AppUtils.setOnSingleClick
import app.analytics.firebase.AppUtils.showDialog
import app.core.TextDecoder as StringDecoder
import app.report.AdStatus
import lib.security.app.ads.config.resolveAdUnitId
import app.ads.dialog.AdLoader2 as InterstitialAdManager
import ads.nativeloader.WebPageCache as AdCache
import ads.nativeloader.NativeAdSlot as NativeAd
import lib.security.app.dialog.wifi.WifiConnectDialog
import lib.security.app.engage.BoostGuideState
import lib.security.app.engage.EngageTracker
import lib.security.app.engage.FeatureType
import lib.security.app.engage.GuideManager
import lib.security.app.engage.GuideScene
import lib.security.app.engage.GuideStatus
import lib.security.app.engage.launcher.FeatureLauncher
import lib.security.app.engage.trackFeature
import lib.security.app.engage.updateGuideStatus
import app.boost.flow.BatterySaverMode as ReportEntranceEnum
import lib.security.app.monitor.BoostGuidePolicy
import lib.security.app.monitor.MemoryMonitor
import app.result.actions.MenuItemProvider as ResultViewModel
import lib.security.app.result.holder.ResultAdRenderListener
import app.result.actions.RecyclerAnimations.animateItems as playItemsAnimation
import app.base.loadIntPref as getIntPref
import app.base.getLongPref
import app.preferences.LoadStringPref as getStringPref
import app.base.putLongPref
import app.base.ActivityRoutes as BoostEntrance
import lib.security.app.toolbar.refreshToolbar
import lib.security.app.ui.initStatusBar
import lib.security.app.ui.onLeaveResult
import lib.security.app.ui.recommendInterval
import lib.security.app.ui.showGuide
import app.billing.PackageChecker
import lib.security.app.wifi.detect.info.WifiInfoProvider

class ResultActivity : AppCompatActivity() {
    companion object {
        /**
         * Written in onCreate as the intent's result type, or 0 when that is null; the companion's
         * type getter returns it, but its setter does not write it.
         */
        var lastResultType: Int = 0

        @JvmStatic
        fun shouldShowAd(type: Int): Boolean {
            val typeTag = getTypeTag(type)
            var shouldShow = typeTag == null || AdStatus.LOADED == AdCache.lookup(typeTag)
            val typeKey = getTypeKey(type)

            // Debug mode passes two config keys and release passes one; reportResult builds the
            // same lists for its preload call.
            val debugConfigKeys = if (App.debugMode) {
                listOf(StringDecoder.decode(""), StringDecoder.decode(""))
            } else {
                listOf(StringDecoder.decode(""))
            }
            shouldShow = shouldShow && (typeKey == null || AdStatus.LOADED == InterstitialAdManager.getStatus(
                    typeKey,
                    debugConfigKeys
            ))
            return shouldShow
        }

        @JvmStatic
        fun getTypeKey(type: Int) = when (type) {
            10, 11 -> StringDecoder.decode("")
            20, 203 -> StringDecoder.decode("")
            30   -> StringDecoder.decode("")
            40   -> StringDecoder.decode("")
            50   -> StringDecoder.decode("")
            60   -> StringDecoder.decode("")
            70   -> StringDecoder.decode("")
            80   -> StringDecoder.decode("")
            201 -> StringDecoder.decode("")
            202 -> StringDecoder.decode("")
            else   -> null
        }

        @JvmStatic
        fun getTypeTag(type: Int) = when (type) {
            10, 11 -> StringDecoder.decode("")
            20, 203 -> StringDecoder.decode("")
            30   -> StringDecoder.decode("")
            40   -> StringDecoder.decode("")
            50   -> StringDecoder.decode("")
            60   -> StringDecoder.decode("")
            70   -> StringDecoder.decode("")
            80   -> StringDecoder.decode("")
            201 -> StringDecoder.decode("")
            202 -> StringDecoder.decode("")
            else   -> null
        }

        @JvmStatic
        fun reportResult(type: Int) {
            getTypeTag(type)?.let {
                AdCache.cachePage(it, R.layout.layout_result_ad_item)
            }
            getTypeKey(type)?.let {
                val debugConfigKeys = if (App.debugMode) {
                    listOf(StringDecoder.decode(""), StringDecoder.decode(""))
                } else {
                    listOf(StringDecoder.decode(""))
                }
                InterstitialAdManager.preload(it, debugConfigKeys)
            }
        }

        @JvmStatic
        fun start(context: Context, type: Int, memorySize: Long, showExitDialog: Boolean = true) {
            val intent = Intent(context, ResultActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(StringDecoder.decode(""), type)
            intent.putExtra(StringDecoder.decode(""), memorySize)
            intent.putExtra(StringDecoder.decode(""), showExitDialog)
            runCatching { context.startActivity(intent) }
        }

        @JvmStatic
        fun startSimple(context: Context, type: Int, showExitDialog: Boolean) {
            // Passes a memory size of 0, so for types 10 and 11 both the summary and the title row
            // use the text for no size.
            start(context, type, 0, showExitDialog)
        }

        /** Preloads the ads of a result page (the junk clean calls it on start). */
        @JvmStatic
        fun startWithType(type: Int) = reportResult(type)

        /**
         * prepare is another name for reportResult and preloads without starting anything.
         */
        @JvmStatic
        fun prepare(type: Int) = reportResult(type)

        /**
         * isReady and isPrepared both return shouldShowAd unchanged.
         */
        @JvmStatic
        fun isReady(type: Int) = shouldShowAd(type)

        @JvmStatic
        fun isPrepared(type: Int) = shouldShowAd(type)

        @JvmStatic
        fun startFrom(context: Context, type: Int, showExitDialog: Boolean) = startSimple(context, type, showExitDialog)

        @JvmStatic
        fun show(context: Context, type: Int, showExitDialog: Boolean) = startSimple(context, type, showExitDialog)

        /**
         * This overload takes a Boolean third argument, so start(ctx, 10, false) lands here with
         * size 0, while start(ctx, 10, 5L) picks the Long overload above.
         */
        @JvmStatic
        fun start(context: Context, type: Int, showExitDialog: Boolean) = startSimple(context, type, showExitDialog)

        /** Setting it preloads that type's result ads (photo clean sets 70 on start). */
        var type: Int
            get() = lastResultType
            set(value) = reportResult(value)
    }

    /**
     * Null only when the intent is null. A missing extra gives 0, which matches no branch: the
     * title is empty, no ad tag is found, and 0 / 10 matches no feature row, so none is dropped.
     */
    private val resultType by lazy {
        intent?.getIntExtra(StringDecoder.decode(""), 0)
    }

    private val shouldFinishOnBack by lazy {
        intent?.getBooleanExtra(StringDecoder.decode(""), true) ?: true
    }

    /**
     * Row codes in display order, cleared and rebuilt by each loadItems call and read by every
     * adapter method.
     */
    private val items = ArrayList<Int>()
    /**
     * Supplies the content of the feature rows through buildItem in onBindViewHolder.
     */
    private val viewModel by viewModels<ResultViewModel>()

    /**
     * Defaults to false. When true, back press goes straight to the recommend page, and a type 30
     * result skips UsageRecorder.markUsed.
     */
    private val fromPurchase by lazy {
        intent?.getBooleanExtra(StringDecoder.decode(""), false) ?: false
    }

    /**
     * Assigned in onCreate before the animation starts. loadItems is reached only from the delayed
     * completion callback or from onResume after needsRefresh is set, so it is always assigned by
     * then.
     */
    private lateinit var adapter: ResultAdapter

    /**
     * Kept so that onBindViewHolder can render the ad in row 20 and onDestroy can destroy it.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Set when the purchase page is opened in place of the list. It is never cleared, so every
     * later resume calls loadItems again.
     */
    private var needsRefresh = false

    /**
     * Removes the completion animation and both action texts so that the result list takes their
     * place.
     */
    private fun hideCompleteViews() {
        findViewById<AnimOptimizedCompleteView>(R.id.anim_optimized_complete_view).visibility =
                View.GONE
        findViewById<AppCompatTextView>(R.id.tv_action_title).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tv_action_summary).visibility = View.GONE
    }

    /**
     * Only onBackPressed reads it, and nothing in this class sets it to true.
     */
    private var showExitDialog = false

    /**
     * Only the back icon responds. It shows an interstitial for a fixed placement key and passes a
     * lambda that leaves the result page and opens ResultFuncRecommendActivity.
     */
    private fun onActionClick(view: View?) {
        if (view?.id == R.id.iv_back) {
            InterstitialAdManager.showInterstitial(this, StringDecoder.decode("")) {
                onLeaveResult(this@ResultActivity)
                ResultFuncRecommendActivity.start(this@ResultActivity)
            }
        }
    }

    /**
     * Logs one event with two strings: a source picked by result type and a target picked by the
     * row index passed in. An unknown type or index gets a fixed prefix followed by the raw
     * number, so 99 yields that prefix plus "99".
     */
    private fun onLogAction(index: Int) {
        val type = resultType
        val from = when (type) {
            60 -> StringDecoder.decode("")
            10, 11 -> StringDecoder.decode("")
            50 -> StringDecoder.decode("")
            40 -> StringDecoder.decode("")
            30 -> StringDecoder.decode("")
            20 -> StringDecoder.decode("")
            203 -> StringDecoder.decode("")
            70 -> StringDecoder.decode("")
            202 -> StringDecoder.decode("")
            201 -> StringDecoder.decode("")
            80 -> StringDecoder.decode("")
            else -> StringDecoder.decode("") + resultType
        }
        val target = when (index) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            9 -> StringDecoder.decode("")
            else -> StringDecoder.decode("") + index
        }
        val bundle = Bundle()
        bundle.putString(StringDecoder.decode(""), from)
        bundle.putString(StringDecoder.decode(""), target)
        Analytics.logEvent(StringDecoder.decode(""), bundle)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadItems() {
        // onCreate hides the back icon while the animation runs; it reappears only once the list
        // is built.
        findViewById<AppCompatImageView>(R.id.iv_back).visibility = View.VISIBLE

        items.clear()

        val allModules = ArrayList<Int>()
        val unusedModules = ArrayList<Int>()
        val recommended = ArrayList<Int>()

        // Modules whose stored time is within the recommend interval are listed first.
        if (isWithin(getLongPref(StringDecoder.decode(""), 0L), recommendInterval())) {
            recommended.add(2)
        } else {
            unusedModules.add(2)
        }

        if (isWithin(getLongPref(StringDecoder.decode(""), 0L), recommendInterval())) {
            recommended.add(5)
        } else {
            unusedModules.add(5)
        }
        if (isWithin(getLongPref(StringDecoder.decode(""), 0L), recommendInterval())) {
            recommended.add(1)
        } else {
            unusedModules.add(1)
        }
        if (isWithin(getLongPref(StringDecoder.decode(""), 0L), recommendInterval())) {
            recommended.add(3)
        } else {
            unusedModules.add(3)
        }

        // activeNetworkInfo is null when there is no active network, and the null check below
        // handles that case.
        val connectivityManager = appContext().getSystemService(StringDecoder.decode("")) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null
                && networkInfo.type == ConnectivityManager.TYPE_WIFI
                && !TextUtils.isEmpty(WifiInfoProvider.currentSsid())
        ) {
            // The Wi-Fi row is added only when the active network is Wi-Fi and the SSID is not
            // empty. Its click handler checks again because the connection can change before the
            // tap.
            unusedModules.add(8)
        }

        unusedModules.add(6)
        unusedModules.add(7)

        allModules.addAll(recommended)
        allModules.addAll(unusedModules)
        for (module in allModules) {
            val currentType = resultType
            // Skip the module that produced this result.
            if (currentType == null || currentType / 10 != module) {
                items.add(module)
            }
        }
        // The title is inserted after filtering, so it is always at position 0 and never removed.
        items.add(0, 10)

        // Add native ad.
        resultType?.let { nonNullType ->
            getTypeTag(nonNullType)?.let { tag ->
                AdCache.getAd(tag)
                        ?.also {
                            nativeAd = it
                            // At least five of rows 1, 2, 3, 5, 6 and 7 remain after filtering, so
                            // index 2 is always in range. It places the ad right after the title
                            // and the first feature row.
                            items.add(2, 20)
                        }

                // The report is sent whenever the type has a tag, whether or not AdCache.getAd
                // returned an ad. Platforms other than 0 and 2 report an empty name.
                val log = AdEvent().apply {
                    setUnitId(resolveAdUnitId(AdSdk.platform, tag))
                    setPlacement(tag)
                    setAction(StringDecoder.decode(""))
                    setPlatform(
                            when (AdSdk.platform) {
                                0 -> StringDecoder.decode("")
                                2 -> StringDecoder.decode("")
                                else -> ""
                            }
                    )
                }
                AdReporter.report(log)
            }
        }

        // The whole list was rebuilt, so there is no narrower change to notify.
        adapter.notifyDataSetChanged()

        // Set animation.
        findViewById<RecyclerView>(R.id.rv_result_items)?.apply {
            // Alpha 0 keeps the rows invisible until playItemsAnimation runs. post queues that
            // call on the view's message queue, after the adapter change above.
            alpha = 0f
            post {
                playItemsAnimation(this)
            }
        }

        // A null type ends here. Of the remaining types, only 80 logs an extra event.
        val type = resultType ?: return

        when (type) {
            80 -> {
                val uninstallSize = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                val eventName = StringDecoder.decode("")
                // A nonzero uninstall size extra chooses the first parameter; a missing extra or 0
                // chooses the second.
                val eventParam = if (uninstallSize != 0L)
                    StringDecoder.decode("")
                else
                    StringDecoder.decode("")

                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), eventName)
                    putString(StringDecoder.decode(""), eventParam)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }
        }
    }

    /**
     * Called with false by the delayed completion callback. Outside a trusted channel, and when
     * not called from resume, it may open the purchase page, set needsRefresh and return before
     * loadItems, so the list is built in onResume instead.
     */
    private fun checkAdAndLoad(fromResume: Boolean) {
        if (findViewById<AnimOptimizedCompleteView>(R.id.anim_optimized_complete_view).visibility == View.VISIBLE) {
            // Hide the completion views if they are still shown.
            hideCompleteViews()
        }

        if (!PackageChecker.instance.isTrustedChannel() && !fromResume) {
            // Offer the purchase page while today's count is below the configured limit.
            val lastAdsTimeKey = StringDecoder.decode("")
            val adsShownTimesKey = StringDecoder.decode("")
            val lastAdsShownTimeIsToday = DateUtils.isToday(
                    getLongPref(lastAdsTimeKey, 0L)
            )

            // The stored count applies only if the stored time is today. Otherwise it counts as 0,
            // so a count of 5 from yesterday against a limit of 2 still opens the purchase page.
            val adsShownTimes = if (lastAdsShownTimeIsToday) {
                getIntPref(adsShownTimesKey, 0)
            } else 0

            // A configured limit of 0 or less means adsShownTimes, which is never below 0, always
            // fails the check below, and the list loads at once.
            val maxAdsShownTimes = CloudConfig.getInt(StringDecoder.decode(""))

            if (adsShownTimes < maxAdsShownTimes) {
                val source = IAPActivity.Source.RESULT
                val intent = Intent(this, IAPActivity::class.java)
                intent.putExtra(StringDecoder.decode(""), source)
                startActivity(intent)
                needsRefresh = true
                return
            }
        }

        // Load items.
        loadItems()
    }

    /**
     * The steps run in this order: layout, adapter, per-type analytics, title texts, hiding the
     * back icon, then the animation. The animation's end leads, after one second, to
     * checkAdAndLoad. After that come the back click handler, lastResultType and the work for
     * boost type 50.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar(this)
        setContentView(R.layout.layout_result)

        window.statusBarColor = ContextCompat.getColor(this, R.color.common_bg_color)

        adapter = ResultAdapter(this)
        findViewById<RecyclerView>(R.id.rv_result_items)?.adapter = adapter

        val shouldEnableAutoCheck = getStringPref(
                StringDecoder.decode(""),
                StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
        ) == StringDecoder.decode("")

        val resultType = resultType
        val fromPurchase = fromPurchase

        // Record and analyze.
        when (resultType) {
            60 -> {
                UsageRecorder.markUsed(StringDecoder.decode(""), true)
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            10, 11 -> {
                UsageRecorder.markUsed(StringDecoder.decode(""), true)
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            50   -> {
                UsageRecorder.markUsed(StringDecoder.decode(""), true)
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            40   -> {
                UsageRecorder.markUsed(StringDecoder.decode(""), true)
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            30   -> {
                if (!fromPurchase) {
                    UsageRecorder.markUsed(StringDecoder.decode(""), true)
                }
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            20 -> {
                val event = StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), tag)
                    putString(StringDecoder.decode(""), event)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            203 -> {
                val event = StringDecoder.decode("")
                val tag = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), tag)
                    putString(StringDecoder.decode(""), event)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            80 -> {
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            201 -> {
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            70 -> {
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }

            202 -> {
                val param = StringDecoder.decode("")
                val bundle = Bundle().apply {
                    putString(StringDecoder.decode(""), param)
                }
                Analytics.logEvent(StringDecoder.decode(""), bundle)
            }
        }

        // Title texts.
        val hint = findViewById<AppCompatTextView>(R.id.tv_title)
        val summary = findViewById<AppCompatTextView>(R.id.tv_action_title)
        val summary2 = findViewById<AppCompatTextView>(R.id.tv_action_summary)
        // Each branch sets the action texts and returns the title. Types 10 and 11 put a positive
        // memory size extra into the summary format. Types 60, 10, 11, 30, 40 and 80 leave
        // summary2 as the layout has it, and any other type gets an empty title.
        val text = when (resultType) {
            60 -> {
                summary.text = getString(2131821054)
                getString(2131821030)
            }

            10, 11 -> {
                val memorySize = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                summary.text =
                    if (memorySize > 0L)
                        getString(2131821380, memorySize)
                    else getString(2131821381)
                getString(2131820596)
            }

            201 -> {
                summary.text = getString(2131821054)
                summary2.text = ""
                getString(2131821400)
            }

            70 -> {
                summary.text = getString(2131821054)
                summary2.text = ""
                getString(2131821088)
            }

            203 -> {
                summary.text = getString(2131820634)
                summary2.text = ""
                getString(2131820690)
            }

            202, 20 -> {
                summary.text = getString(2131821054)
                summary2.text = ""
                getString(2131820680)
            }

            50 -> {
                summary.text = getString(2131821081)
                summary2.text = ""
                getString(2131821080)
            }

            30 -> {
                summary.text = getString(2131821049)
                getString(2131820655)
            }

            40 -> {
                summary.text = getString(2131821054)
                getString(2131820729)
            }

            80 -> {
                summary.text = getString(2131821054)
                getString(2131821403)
            }

            else -> ""
        }
        hint.text = text

        findViewById<AppCompatImageView>(R.id.iv_back).visibility = View.GONE

        // Set complete view.
        val dp7 = dpToPx(72) / 142f * 7f
        findViewById<AnimOptimizedCompleteView>(R.id.anim_optimized_complete_view).run {
            circleView.setStrokeWidth(dp7)
            checkView.setStrokeWidth(1.2f * dp7)
        }
        val completeView = findViewById<AnimOptimizedCompleteView>(R.id.anim_optimized_complete_view)
        // Run when the check mark finishes. It waits 1000 ms in the activity's scope before
        // checkAdAndLoad(false).
        val onComplete: () -> Unit = {
            launchDelayed(activityScope(this@ResultActivity), 1000L) {
                checkAdAndLoad(false)
            }
        }
        // Reset both parts, then run the circle; its end starts the check mark.
        val circle = completeView.circleView
        // Both parts are cancelled and zeroed first, so the animation always starts from an empty
        // drawing.
        cancelAnimator(circle.animator)
        circle.progress = 0f
        circle.invalidate()
        val check = completeView.checkView
        cancelAnimator(check.animator)
        check.progress = 0f
        check.invalidate()
        val onCircleEnd = CheckMarkStarter(completeView, onComplete)
        cancelAnimator(circle.animator)
        circle.progress = 0f
        // Sweeps 0 to 360 linearly over 500 ms, so at 250 ms the circle progress is 180. Each
        // update stores the value and redraws.
        val animator = ValueAnimator.ofFloat(0f, 360f).setDuration(500L)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            circle.progress = it.animatedValue as Float
            circle.invalidate()
        }
        animator.addListener(CircleAnimatorListener(circle, onCircleEnd))
        animator.start()
        // Storing the animator lets cancelAnimator stop it here and again in onDestroy.
        circle.animator = animator

        findViewById<AppCompatImageView>(R.id.iv_back).apply {
            // Goes through setOnSingleClick, and onActionClick acts only on the back icon's id.
            setOnSingleClick(this) {
                onActionClick(it)
            }
        }

        lastResultType = resultType ?: 0

        resultType?.let { type ->
            // Post-boost work.
            if (type == 50) {
                // Drops any pending MemoryMonitor messages before sending message 1.
                MemoryMonitor.handler.removeCallbacksAndMessages(null)
                MemoryMonitor.handler.sendEmptyMessage(1)
                // The guide moves from IDLE to PENDING only when no guide is showing, and the
                // current time is then saved to a preference.
                if (BoostGuideState.state == GuideStatus.IDLE && !GuideManager.isShowing()) {
                    BoostGuideState.state = GuideStatus.PENDING
                    updateGuideStatus(GuideStatus.IDLE)
                    putLongPref(StringDecoder.decode(""), System.currentTimeMillis())
                }
                if (BoostGuidePolicy.shouldShow()) {
                    showGuide(this, GuideScene.BOOST_DONE)
                }
                refreshToolbar(appContext())
            }

            // Report the finished feature.
            when (type) {
                // Only types 20, 30, 40 and 50 report a feature; the other types send nothing
                // here.
                20 -> EngageTracker.trackFeature(FeatureType.CLEAN)
                30 -> EngageTracker.trackFeature(FeatureType.BATTERY)
                40 -> EngageTracker.trackFeature(FeatureType.COOLER)
                50 -> EngageTracker.trackFeature(FeatureType.BOOST)
            }
        }
    }

    /**
     * super.onBackPressed is never called, so back press does not finish the activity by itself. A
     * purchase result goes straight to the recommend page. Otherwise, showExitDialog must be true
     * before the interstitial shows and its lambda leaves.
     */
    override fun onBackPressed() {
        if (fromPurchase) {
            onLeaveResult(this)
            ResultFuncRecommendActivity.start(this)
            return
        }

        if (!showExitDialog) return

        InterstitialAdManager.showInterstitial(
                this,
                StringDecoder.decode("")
        ) {
            onLeaveResult(this@ResultActivity)
            ResultFuncRecommendActivity.start(this@ResultActivity)
        }
    }

    /**
     * needsRefresh is false on the first resume, so the list is first built by checkAdAndLoad;
     * after the purchase page it is rebuilt here.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            loadItems()
        }
    }

    /**
     * Stops and zeroes both animators so that no update or end listener keeps running after
     * teardown. runCatching keeps an exception from destroy out of onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<AnimOptimizedCompleteView>(R.id.anim_optimized_complete_view).run {
            cancelAnimator(circleView.animator)
            circleView.progress = 0f
            circleView.invalidate()
            cancelAnimator(checkView.animator)
            checkView.progress = 0f
            checkView.invalidate()
        }
        runCatching {
            nativeAd?.destroy()
            nativeAd = null
        }
    }

    /**
     * An inner class, so it reads the activity's items, resultType, nativeAd, intent and viewModel
     * directly.
     */
    inner class ResultAdapter(val parentActivity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The second parameter is the view type from getItemViewType: 1 inflates the title row, 4
         * the ad row, and any other value an action row.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            ad: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (ad) {
                1
                -> ResultTitleHolder(inflater.inflate(R.layout.layout_result_title_item, parent, false))

                4
                -> ResultAdHolder(inflater.inflate(R.layout.layout_result_ad_item, parent, false))
                else
                -> ResultActionHolder(inflater.inflate(R.layout.layout_result_action_item, parent, false))
            }
        }

        /**
         * The second parameter is the adapter position. The cast for each row code matches because
         * getItemViewType maps the same code to the holder kind created above.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            ad: Int
        ) {
            val viewType = items[ad]

            when (viewType) {
                10 -> (holder as ResultTitleHolder).run {
                    val type = resultType
                    // An empty result hides summary1, as types 50 and 30 and unknown types do.
                    val summaryText: CharSequence = when (type) {
                        60 -> getString(2131820877)
                        10, 11 -> getString(2131821382)
                        203 -> getString(2131820634)
                        201, 202, 20 -> getString(2131820877)
                        50, 30 -> ""
                        40 -> getString(2131820728)
                        80 -> {
                            val uninstallSize = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                            if (uninstallSize != 0L)
                                getString(2131820718)
                            else
                                getString(2131821004)
                        }
                        70 -> getString(2131820718)
                        else -> ""
                    }
                    // A null or empty result hides summary2. Type 70 with no positive size returns
                    // "" and so hides it.
                    val summaryText2: CharSequence? = when (type) {
                        80 -> {
                            val uninstallSize = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                            if (uninstallSize != 0L)
                                getString(2131821407)
                            else
                                getString(2131821405)
                        }

                        203 -> null

                        10, 11 -> {
                            val memorySize = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                            if (memorySize > 0L) {
                                getString(2131821380, memorySize)
                            } else {
                                getString(2131821381)
                            }
                        }

                        70 -> {
                            val size = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                            if (size > 0L) {
                                getString(2131820876, formatSize(size))
                            } else {
                                ""
                            }
                        }

                        201, 202, 20 -> {
                            val size = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                            if (size > 0L) {
                                getString(2131820876, formatSize(size))
                            } else {
                                getString(2131821052)
                            }
                        }

                        50   -> getString(2131820664)
                        30   -> getString(2131820653)
                        40   -> getString(2131820727)

                        else   -> null
                    }

                    // For type 80, a nonzero uninstall size shows the boost image and zero shows
                    // the uninstall image. Type 203 shows the uninstall image, and all other types
                    // show the boost image.
                    val iconRes = when (type) {
                        80 -> {
                            val uninstallSize = intent?.getLongExtra(StringDecoder.decode(""), 0L) ?: 0L
                            if (uninstallSize != 0L)
                                R.drawable.result_boost
                            else
                                R.drawable.result_uninstall
                        }

                        203 -> R.drawable.result_uninstall

                        else -> R.drawable.result_boost
                    }

                    summary1.visibility = if (summaryText.isEmpty()) View.GONE else View.VISIBLE
                    summary1.text = summaryText
                    summary2.text = summaryText2
                    summary2.visibility =
                        if (summaryText2.isNullOrEmpty()) View.GONE else View.VISIBLE
                    icon.setImageResource(iconRes)
                }

                20 -> (holder as ResultAdHolder).run {
                    val ad = nativeAd
                    val defaultShade = CloudConfig.getString(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    )
                    // A config value with the matching prefix is parsed directly, with a fixed
                    // color used if parsing throws. Any other value is looked up in a small name
                    // table with a default.
                    val shade = when {
                        defaultShade.startsWith(StringDecoder.decode(""))
                            -> try {
                            Color.parseColor(defaultShade)
                        } catch (e: Exception) {
                            Color.parseColor(StringDecoder.decode(""))
                        }
                        else
                            -> Color.parseColor(
                                    when (defaultShade) {
                                        StringDecoder.decode("") -> StringDecoder.decode("")
                                        StringDecoder.decode("") -> StringDecoder.decode("")
                                        StringDecoder.decode("") -> StringDecoder.decode("")
                                        else -> StringDecoder.decode("")
                                    }
                            )
                    }
                    val defaultSubShade = CloudConfig.getString(
                            StringDecoder.decode(""),
                            ""
                    )
                    // Color.parseColor throws on an empty or malformed string, which includes the
                    // empty default. The catch then makes subShade null.
                    val subShade = try {
                        Color.parseColor(defaultSubShade)
                    } catch (e: Exception) {
                        null
                    }
                    // With no cached ad, the row keeps its inflated layout. Otherwise, the binder
                    // maps the ad's parts to view ids in this row and the ad renders into it.
                    if (null != ad) {
                        val container = itemView

                        val builder = NativeAdViewBinder.Builder(container)
                        builder.layoutId = R.layout.layout_result_ad_item
                        builder.callToActionId = R.id.tv_btn
                        builder.mainContainerId = 2131361882
                        builder.mediaViewId = R.id.adm_media_view
                        builder.titleId = R.id.tv_title
                        builder.iconId = R.id.iv_icon
                        builder.summaryId = R.id.tv_summary
                        builder.placeholderId = R.id.fl_adplaceholder
                        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        ad.show(NativeAdViewBinder(builder), ResultAdRenderListener(this, shade, subShade))
                    }
                }

                else -> (holder as ResultActionHolder).run {
                    // Row codes are scaled by ten for buildItem, so row 5 requests item 50 and row
                    // 2 requests item 20.
                    val item = viewModel.buildItem(
                            applicationContext,
                            viewType * 10
                    )
                    when (viewType) {
                        // Rows 1 to 5 and 7 log, open their feature and finish this activity. Row
                        // 6 logs index 7 and opens FeatureLauncher without finishing, and row 8
                        // neither logs nor finishes.
                        1 -> bind(item) {
                            onLogAction(1)
                            AntiVirusMainActivity.start(
                                    this@ResultActivity,
                                    StringDecoder.decode(""), false
                            )
                            this@ResultActivity.finish()
                        }

                        2 -> bind(item) {
                            onLogAction(2)
                            MireRiaMainActivity.start(
                                this@ResultActivity,
                                StringDecoder.decode("")
                            )
                            this@ResultActivity.finish()
                        }

                        3   -> bind(item) {
                            onLogAction(3)
                            BatterySaverActivity.start(
                                    this@ResultActivity,
                                    ReportEntranceEnum.NOTIFICATION
                            )
                            this@ResultActivity.finish()
                        }

                        4 -> bind(item) {
                            onLogAction(4)
                            CPUCoolerActivity.start(
                                    this@ResultActivity,
                                    ReportEntranceEnum.NOTIFICATION
                            )
                            this@ResultActivity.finish()
                        }

                        5 -> bind(item) {
                            onLogAction(5)
                            PhoneBoostActivity.start(
                                    this@ResultActivity,
                                    BoostEntrance.RESULT_PAGE
                            )
                            this@ResultActivity.finish()
                        }

                        6 -> bind(item) {
                            onLogAction(7)
                            FeatureLauncher.open(
                                    parentActivity
                            )
                        }

                        7 -> bind(item) {
                            onLogAction(7)
                            PhotoCleanActivity.start(
                                    this@ResultActivity,
                                    StringDecoder.decode("")
                            )
                            this@ResultActivity.finish()
                        }

                        8 -> bind(item) {
                            val connectivityManager = appContext()
                                    .getSystemService(StringDecoder.decode("")) as ConnectivityManager
                            val networkInfo = connectivityManager.activeNetworkInfo

                            // Repeats the Wi-Fi check from loadItems. When it fails, a
                            // WifiConnectDialog opens, and its callback starts
                            // WiFiDetectionActivity.
                            if (networkInfo != null
                                    && networkInfo.type == ConnectivityManager.TYPE_WIFI
                                    && !TextUtils.isEmpty(
                                            WifiInfoProvider.currentSsid()
                                    )) {
                                WiFiDetectionActivity.start(
                                        parentActivity
                                )
                            } else {
                                showDialog(
                                        WifiConnectDialog(parentActivity) {
                                            WiFiDetectionActivity.start(parentActivity)
                                        }
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Code 10 maps to the title type 1 and code 20 to the ad type 4. Every feature code maps
         * to 2, and onBindViewHolder tells them apart by the code.
         */
        override fun getItemViewType(position: Int) = when (items[position]) {
            10   -> 1
            20   -> 4
            else -> 2
        }

        override fun getItemCount() = items.size
    }
}
