/*
 * Runs the launch screen: it decides between a first-run consent layout and a progress bar, waits
 * for a splash ad, then routes the user onward. A tick posted to the main-thread handler every 200
 * ms checks the ad's status; it shows the ad once it is ready, keeps waiting while it loads, and
 * gives up when the progress bar reaches full. navigateNext then picks a boost screen, the main
 * screen, a wallpaper picker or a purchase screen from the entry route, new-user state, channel
 * check and per-day counters. onStop pauses the ticks and onStart resumes them.
 */
package com.quaravik.android.splash

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils
import android.view.View
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.core.ResourceIds
import app.core.TextDecoder as StringDecoder
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.ixnevio.getSyncIntervalMillis
import app.ixnevio.inCategoryOne
import app.ixnevio.inCategoryTwo
import app.ixnevio.openPrivacyPolicy
import app.ixnevio.openUserAgreement
import app.base.ActivityRoutes
import app.base.PlainActivity
import app.base.ScaleAnimUtil
import app.base.SharedInstance
import app.base.getBoolValue
import app.base.getIntValue
import app.base.getLongValue
import app.base.saveBoolValue
import app.billing.PackageChecker
import app.device.DeviceReporter
import app.layout.ViewStubProgressBinding
import app.notification.LaunchRouter
import app.notification.NotificationWidget
import app.report.AdSlot
import app.report.AdStatus
import app.ads.dialog.AdLoader2
import app.splash.RandomScaler
import app.util.FlagsConfig
import app.wallpaper.StageRegistry
import com.quaravik.android.App
import com.quaravik.android.R
import com.quaravik.android.billing.IAPActivity
import com.quaravik.android.boost.PhoneBoostActivity
import com.quaravik.android.common.widget.SimpleHProgressBar
import com.quaravik.android.wallpaper.DynamicWallpaper
import kotlinx.coroutines.launch

/**
 * 开屏页
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : PlainActivity() {

    /** 从通知进入的标志 */
    private var fromNotification = false

    /** 从微件进入的标志 */
    private var fromWidget = false

    private var elapsedMillis = 0L

    /**
     * Supplies the scale passed to each progress-bar animation through nextScale().
     */
    private val viewModel: RandomScaler by viewModels()

    /**
     * Entry route read from the launching intent's extra; null when the extra is missing or not an
     * ActivityRoutes, in which case navigateNext falls back to HOME.
     */
    private var route: ActivityRoutes? = null
    /**
     * Assigned in getContentLayout; navigateNext uses its imageView only to post a delayed
     * callback.
     */
    private lateinit var binding: ViewStubProgressBinding

    /**
     * Set 100 ms after the wallpaper picker is launched; onResume reads it to open the main screen
     * and finish when the user comes back.
     */
    private var readyToFinish: Boolean = false
    private var firstResume = true
    /**
     * Records that onStop removed a pending tick, so onStart can post a fresh one.
     */
    private var pendingResume = false

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (1 == msg.what) {
                elapsedMillis += 200
                val adPlacement: String
                //根据规则改变广告位
                adPlacement = if (App.isNewUser) {
                    StringDecoder.decode("")
                } else if (fromNotification) {
                    StringDecoder.decode("")
                } else if (fromWidget) {
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                }
                when (AdLoader2.instance.resolveStatus(adPlacement, null)) {
                    AdStatus.READY -> {
                        // Showing the ad runs in a coroutine, and navigateNext receives true only
                        // after show returns; the timeout paths pass false.
                        lifecycleScope.launch {
                            AdLoader2.instance.show(this@SplashActivity, adPlacement)
                            navigateNext(true)
                        }
                    }
                    AdStatus.LOADING -> {
                        AppUtils.logTrace(this@SplashActivity)
                        // Once the bar reaches 1f while the ad is still loading, a timeout is
                        // reported and the screen moves on without an ad. Otherwise polling
                        // continues.
                        if (findViewById<SimpleHProgressBar>(ResourceIds.progressBar).currentProgress >= 1f) {
                            FlagsConfig.report(adPlacement, AdSlot.TIMEOUT)
                            navigateNext(false)
                        } else {
                            AppUtils.logTrace(this@SplashActivity)
                            handler.sendEmptyMessageDelayed(1, 200)
                        }
                    }
                    else -> {
                        // For any other status, a load is started in a coroutine, and the same
                        // full-bar test then decides between navigating and scheduling another
                        // tick.
                        lifecycleScope.launch {
                            AdLoader2.instance.load(this@SplashActivity, adPlacement)
                            if (findViewById<SimpleHProgressBar>(ResourceIds.progressBar).currentProgress >= 1f) navigateNext(false) else
                            handler.sendEmptyMessageDelayed(1, 200)
                        }
                    }
                }
            } else {
                super.handleMessage(msg)
            }
        }
    }

    private fun onPrivacyPolicyClick(view: View) {
        openPrivacyPolicy(this@SplashActivity)
    }

    private fun onUserAgreementClick(view: View) {
        openUserAgreement(this@SplashActivity)
    }

    /**
     * Records consent, then swaps the consent layout for the progress views and starts the first
     * tick. The saved flag is what later launches read in bindHeader to skip consent.
     */
    private fun onContinueClick(view: View) {
        val rootContainer = getWindow().decorView
        val eventStep = StringDecoder.decode("")
        val firebaseBundle = Bundle()
        firebaseBundle.putString(StringDecoder.decode(""), eventStep)
        FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decode(""), firebaseBundle)
        StringDecoder.decode("").saveBoolValue(true)
        DeviceReporter.report(AppUtils.getApplication(), StringDecoder.decode(""))
        // The swap waits 300 ms on versions below Android 11 and runs at once otherwise.
        val delayMs = if (AppUtils.isBelowAndroid11()) 300L else 0L
        rootContainer.postDelayed({
            // the stub was inflated in bindHeader: the consent layout stands under its id now
            findViewById<View>(ResourceIds.first_start_layout_stub)?.visibility = View.GONE
            findViewById<SimpleHProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.tvProgressBarTip).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.progressTextView).visibility = View.VISIBLE
            findViewById<SimpleHProgressBar>(ResourceIds.progressBar).setProgressPercentCallback { percent ->
                findViewById<AppCompatTextView>(ResourceIds.progressTextView)?.text = "$percent%"
            }
            findViewById<SimpleHProgressBar>(ResourceIds.progressBar)
                .startProgressAnimation(viewModel.nextScale(), getSyncIntervalMillis())
            handler.sendEmptyMessageDelayed(1, 200)
        }, delayMs)
    }

    override fun getContentLayout(): View {
        binding = ViewStubProgressBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Decides the first screen state. A stored consent flag with no splash ad already ready means
     * a returning user: the progress bar starts at once. In every other case App.isNewUser becomes
     * true. First-run users from a normal launch see the consent layout, while those arriving from
     * a notification or widget skip it and have the flag saved for them. In all cases one
     * placement is refreshed at the end.
     */
    override fun bindHeader() {
        super.bindHeader()
        applyStatusBarColor(ContextCompat.getColor(this, R.color.theme_bg_common))
        val bundleEvent = StringDecoder.decode("")
        FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decode(""), Bundle().apply {
            putString(StringDecoder.decode(""), bundleEvent)
        })
        AppUtils.logTrace(this)
        route = intent?.getSerializableExtra(StringDecoder.decode("")) as? ActivityRoutes
        fromNotification = route?.inCategoryTwo() ?: false
        fromWidget = route?.inCategoryOne() ?: false
        // Checked before any branch. When this placement is already READY, even a launch with the
        // stored flag takes the new-user branch below.
        val needPrepareAd = AdStatus.READY == AdLoader2.instance.resolveStatus(StringDecoder.decode(""), null)
        AppUtils.logTrace(this)
        val placementId: String
        if (!needPrepareAd && StringDecoder.decode("").getBoolValue()) {
            App.isNewUser = false
            placementId = when {
                fromNotification -> StringDecoder.decode("")
                fromWidget -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }
            findViewById<SimpleHProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.tvProgressBarTip).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.progressTextView).visibility = View.VISIBLE
            findViewById<SimpleHProgressBar>(ResourceIds.progressBar).setProgressPercentCallback { percent ->
                findViewById<AppCompatTextView>(ResourceIds.progressTextView)?.text = "$percent%"
            }
            findViewById<SimpleHProgressBar>(ResourceIds.progressBar).startProgressAnimation(viewModel.nextScale(),
                getSyncIntervalMillis())
            handler.sendEmptyMessageDelayed(1, 200)
        } else {
            App.isNewUser = true
            FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decode(""), null)
            FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decode(""), null)
            // The consent layout is inflated only when no ad is ready and the launch did not come
            // from a notification or widget. No tick starts here; onContinueClick starts it.
            if (!needPrepareAd && !fromNotification && !fromWidget) {
                findViewById<ViewStub>(ResourceIds.first_start_layout_stub).inflate()
                setupContentView()
                val eventStep = StringDecoder.decode("")
                val eventValue = StringDecoder.decode("")
                FirebaseAnalyticsHelper.instance.logTwoValueEvent(StringDecoder.decode(""), eventStep, eventValue)
            } else {
                findViewById<ViewStub>(ResourceIds.first_start_layout_stub)?.visibility = View.GONE
                findViewById<SimpleHProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ResourceIds.tvProgressBarTip).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ResourceIds.progressTextView).visibility = View.VISIBLE
                findViewById<SimpleHProgressBar>(ResourceIds.progressBar).setProgressPercentCallback { percent ->
                    findViewById<AppCompatTextView>(ResourceIds.progressTextView)?.text = "$percent%"
                }
                findViewById<SimpleHProgressBar>(ResourceIds.progressBar).startProgressAnimation(viewModel.nextScale(),
                    getSyncIntervalMillis())
                handler.sendEmptyMessageDelayed(1, 200)
                // Saving the flag here means a later launch treats this user as returning, even
                // though they never saw the consent layout.
                StringDecoder.decode("").saveBoolValue(true)
                val eventStep = StringDecoder.decode("")
                val eventKey = when {
                    fromNotification -> StringDecoder.decode("")
                    fromWidget -> StringDecoder.decode("")
                    else -> StringDecoder.decode("")
                }
                FirebaseAnalyticsHelper.instance.logTwoValueEvent(StringDecoder.decode(""), eventStep, eventKey)
            }
            placementId = StringDecoder.decode("")
            // The notification widget is refreshed only on the new-user branch, and only when the
            // application has it enabled.
            if ((AppUtils.getApplication() as App).notificationWidgetEnabled) {
                NotificationWidget.refresh(this)
            }
        }
        // Asks the loader to refresh the placement chosen above, so the handler's ticks can find
        // it loading or ready.
        AdLoader2.instance.refresh(placementId, null)
        val showEvent = StringDecoder.decode("")
        val showValue = StringDecoder.decode("")
        FirebaseAnalyticsHelper.instance.logTwoValueEvent(StringDecoder.decode(""), showEvent, showValue)
    }

    /**
     * Wires the consent layout's links and button. Each lookup is null-safe, so missing views are
     * skipped.
     */
    private fun setupContentView() {
        findViewById<View>(R.id.tv_privacy_policy)?.setOnClickListener { v -> onPrivacyPolicyClick(v) }
        findViewById<View>(R.id.tv_user_agreement)?.setOnClickListener { v -> onUserAgreementClick(v) }
        findViewById<View>(R.id.btn_continue)?.setOnClickListener { v -> onContinueClick(v) }
        // Scale continue button
        findViewById<AppCompatButton>(R.id.btn_continue)?.let { btnContinue ->
            val animator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f).setDuration(800).apply {
                interpolator = DecelerateInterpolator(1.1f)
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { valueAnimator ->
                    ScaleAnimUtil.updateScale(btnContinue, valueAnimator)
                }
            }
            animator.start()
            btnContinue.tag = animator
        }
    }

    /**
     * Cancels the pulse animator and clears every pending message and callback on the handler, so
     * no tick or delayed task runs against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val animator = findViewById<AppCompatButton>(R.id.btn_continue)?.tag as? ValueAnimator
        if (animator != null) {
            AppUtils.cancelAnimator(animator)
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Picks the next screen. Notification and widget entries go to boost or straight to their
     * route. Other new users go to boost with HOME. The trusted-entry route depends on the channel
     * check. Everyone else is gated by daily counters for the wallpaper picker or the purchase
     * screen.
     */
    private fun navigateNext(isFailedAd: Boolean) {
        AppUtils.logTrace(this)
        if (fromNotification || fromWidget) {
            // A new user from a notification or widget goes through boost only when push boost is
            // enabled. Otherwise the route opens directly, defaulting to HOME when route is null.
            if (App.isNewUser && SharedInstance.isPushBoostEnabled()) {
                startBoost(isFailedAd, route ?: ActivityRoutes.HOME)
                return
            }
            LaunchRouter.launchMain(this, route ?: ActivityRoutes.HOME)
            finish()
        } else if (App.isNewUser) {
            startBoost(isFailedAd, ActivityRoutes.HOME)
        } else if (route == ActivityRoutes.TRUSTED_ENTRY) {
            if (PackageChecker.instance.isTrustedChannel()) {
                openMainScreen()
            } else {
                LaunchRouter.launchMain(this, ActivityRoutes.FALLBACK_ENTRY)
                finish()
            }
        } else {
            // Reached for trusted-channel users, or whenever the handler passed true after showing
            // an ad. Only untrusted users who got no ad fall through to the purchase screen.
            if (PackageChecker.instance.isTrustedChannel() || isFailedAd) {
                AppUtils.logTrace(this)
                // 白名单用户正常逻辑
                val wallpaperLimit = RemoteConfigHelper.instance.getInt(StringDecoder.decode(""))
                val adTimesKey = StringDecoder.decode("")
                val adTimesSubKey = StringDecoder.decode("")
                val adTimes = adTimesKey.getLongValue()
                // The stored count counts only if its timestamp is today; otherwise it is 0.
                // Example: limit 3, timestamp from today, count 2, so 2 < 3 and the picker opens
                // unless StageRegistry is active. With a timestamp from yesterday the count is 0.
                val adTimesToday = if (DateUtils.isToday(adTimes)) {
                    val times = adTimesSubKey.getIntValue()
                    times
                } else {
                    0
                }
                // 壁纸展示次数小于限制次数，展示壁纸选择页
                if (adTimesToday < wallpaperLimit && !StageRegistry.isActive()) {
                    AppUtils.logTrace(this)
                    DynamicWallpaper.launchWallpaperPicker(this)
                    // This activity is not finished here. It stays under the picker, and onResume
                    // finishes it after the flag is set.
                    binding.imageView.postDelayed({ markReadyToFinish() }, 100) //延迟 0.1 秒允许 finish
                } else {
                    openMainScreen()
                }
            } else {
                val vipLimit = RemoteConfigHelper.instance.getInt(StringDecoder.decode(""))
                val iapTimesKey = StringDecoder.decode("")
                val iapTimesSubKey = StringDecoder.decode("")
                val IAPTimes = iapTimesKey.getLongValue()
                // Uses the same day rule as the wallpaper count. Example: limit 1 and a count of 1
                // stamped today means 1 < 1 is false, so the main screen opens instead of the
                // purchase screen.
                val IAPTimesToday = if (DateUtils.isToday(IAPTimes)) {
                    val times = iapTimesSubKey.getIntValue()
                    times
                } else {
                    0
                }
                if (IAPTimesToday < vipLimit) {
                    AppUtils.logTrace(this)
                    val entranceType = IAPActivity.EntranceType.Splash
                    val intent = Intent(this, IAPActivity::class.java)
                    intent.putExtra(StringDecoder.decode(""), entranceType)
                    startActivity(intent)
                    finish()
                } else {
                    openMainScreen()
                }
            }
        }
    }

    private fun markReadyToFinish() {
        readyToFinish = true
    }

    /**
     * Always finishes this activity after starting boost. The second extra is the negation of the
     * flag navigateNext received, and the third carries the route to open afterwards.
     */
    private fun startBoost(isFailedAd: Boolean, fromRoute: ActivityRoutes) {
        AppUtils.logTrace(this)
        val activityIntent = Intent(this, PhoneBoostActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), true)
            putExtra(StringDecoder.decode(""), !isFailedAd)
            putExtra(StringDecoder.decode(""), fromRoute)
        }
        startActivity(activityIntent)
        finish()
    }

    /**
     * Both branches open the main screen and finish whenever readyToFinish is set. firstResume
     * only records that the first resume has passed without the flag.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            if (readyToFinish) {
                openMainScreen()
                finish()
            } else {
                firstResume = false
            }
        } else {
            if (readyToFinish) {
                openMainScreen()
                finish()
            }
        }
    }

    /**
     * Handles a relaunch of an existing instance. The route and source flags are overwritten from
     * the new intent. Only when consent was never stored does this act further: a notification or
     * widget launch then skips consent, saves the flag and starts the progress bar and ticks.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        route = intent?.getSerializableExtra(StringDecoder.decode("")) as? ActivityRoutes
        fromNotification = route?.inCategoryTwo() ?: false
        fromWidget = route?.inCategoryOne() ?: false
        AppUtils.logTrace(this)
        val inStartValue = StringDecoder.decode("").getBoolValue()
        if (inStartValue.not()) {
            // 首次启动流程，等待授权隐私协议
            App.isNewUser = true
            val firstDownloadEvent = StringDecoder.decode("")
            FirebaseAnalyticsHelper.instance.logEvent(firstDownloadEvent, null)
            val coldStartEvent = StringDecoder.decode("")
            FirebaseAnalyticsHelper.instance.logEvent(coldStartEvent, null)
            if (fromNotification || fromWidget) {
                DeviceReporter.report(application, StringDecoder.decode(""))
                findViewById<ViewStub>(ResourceIds.first_start_layout_stub)?.visibility = View.GONE
                findViewById<SimpleHProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ResourceIds.tvProgressBarTip).visibility = View.VISIBLE
                findViewById<SimpleHProgressBar>(ResourceIds.progressBar)
                    .startProgressAnimation(viewModel.nextScale(), getSyncIntervalMillis())
                handler.sendEmptyMessageDelayed(1, 200)
                StringDecoder.decode("").saveBoolValue(true)
            }
        }
    }

    /**
     * Restarts the ad wait only if onStop removed a pending tick. A tick still running inside a
     * coroutine is not affected by this pair.
     */
    override fun onStart() {
        super.onStart()
        AppUtils.logTrace(this)
        if (pendingResume) {
            AppUtils.logTrace(this)
            pendingResume = false
            handler.sendEmptyMessageDelayed(1, 200)
        }
    }

    /**
     * Removes a pending tick while the screen is not visible, so navigation does not fire in the
     * background.
     */
    override fun onStop() {
        super.onStop()
        AppUtils.logTrace(this)
        if (handler.hasMessages(1)) {
            AppUtils.logTrace(this)
            handler.removeMessages(1)
            pendingResume = true
        }
    }

    private fun openMainScreen() {
        AppUtils.logTrace(this)
        // New users land on HOME_NEW_USER and everyone else on HOME; this activity always finishes
        // afterwards.
        LaunchRouter.launchMain(this, if (App.isNewUser) ActivityRoutes.HOME_NEW_USER else ActivityRoutes.HOME)
        finish()
    }

    /**
     * The body is empty and does not call super, so back presses do nothing on this screen.
     */
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Alias of launch.
         */
        fun start(context: Context, route: ActivityRoutes) = launch(context, route)

        /**
         * Starts the splash with the route stored in the same extra that bindHeader and
         * onNewIntent read. runCatching swallows any exception from startActivity, so a failed
         * launch is silent.
         */
        fun launch(context: Context, route: ActivityRoutes) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), route)
            runCatching {
                context.startActivity(intent)
            }
        }
    }
}
