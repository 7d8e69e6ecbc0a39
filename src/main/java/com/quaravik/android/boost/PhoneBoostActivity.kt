package com.quaravik.android.boost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.firebase.AppUtils
import app.base.ActivityRoutes
import app.base.ExitConfirmActivity
import app.boost.flow.ItemMarker
import app.boost.flow.boostExit
import app.boost.flow.loadInstalledApps
import app.boost.flow.scanWithProgress
import app.core.TextDecoder
import app.layout.PhoneBoostBinding
import app.notification.LaunchRouter
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.ui.custom.BoostScanningView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Phone boost: scans the installed user apps, stops their background processes while their icons
 * circle in, then ends on the result page (type 50); after the splash of a new user it shows the
 * start-up interstitial and opens the next screen instead (see boostExit).
 */
class PhoneBoostActivity : ExitConfirmActivity(), ItemMarker {

    lateinit var binding: PhoneBoostBinding

    private val scope = MainScope()

    /** started by the splash: no result page, the ad and the next screen follow */
    val skipScanFlag: Boolean by lazy { intent?.getBooleanExtra(TextDecoder.decodeString(""), false) ?: false }

    /** the splash's start-up ad was not a failure */
    private val adReady: Boolean by lazy { intent?.getBooleanExtra(TextDecoder.decodeString(""), false) ?: false }

    /** the route to open after the boost (splash), or the entry the boost was started from */
    private val route: ActivityRoutes? by lazy { intent?.getSerializableExtra(TextDecoder.decodeString("")) as? ActivityRoutes }

    /** a new user sent here by the splash's first-start guide */
    val isFromGuide: Lazy<Boolean> = lazy { skipScanFlag && route == ActivityRoutes.HOME }

    /** passed on to the result page */
    val autoStartFlag: Boolean by lazy { intent?.getBooleanExtra(TextDecoder.decodeString(""), false) ?: false }

    /** number of apps whose background processes were stopped */
    var appCount: Int = 0

    companion object {
        val launcher: Companion get() = this

        fun start(context: Context, route: ActivityRoutes) {
            val intent = Intent(context, PhoneBoostActivity::class.java).apply {
                putExtra(TextDecoder.decodeString(""), route)
            }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            runCatching { context.startActivity(intent) }
        }
    }

    override fun getContentLayout(): View {
        binding = PhoneBoostBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTitleText(): String = getString(R.string.phone_boost)

    override fun getTitleView(): TextView = binding.toolbar.titleView

    override fun getBackButton(): View = binding.toolbar.iconView

    override fun bindHeader() {
        super.bindHeader()
        getBackButton().setOnClickListener { onBackPressed() }
        binding.toolbar.titleView.setTextColor(ContextCompat.getColor(this, R.color.white))

        if (!skipScanFlag) ResultActivity.reportResult(50)
        BoostScanningView.playAnimation(binding.scanningView)

        scope.launch {
            if (!AppUtils.isActivityAlive(this@PhoneBoostActivity)) return@launch
            val list = loadInstalledApps()
            appCount = list.size
            delay(3000)

            binding.scanningView.visibility = View.GONE
            binding.optimizingView.visibility = View.VISIBLE
            binding.optimizingView.setAppIconList(list)
            binding.optimizingView.startAnim()

            scanWithProgress(
                list,
                binding.scanningView.lottieAnimationView,
                null,
                { if (skipScanFlag) adReady else ResultActivity.shouldShowAd(50) },
                { release() }
            )
        }
    }

    override fun beforeLeave() {
    }

    override fun onReleased() {
        scope.launch { boostExit(this@PhoneBoostActivity) }
    }

    /** stops the Lottie scan and the circling icons */
    fun onStopAnimationsRequested() {
        binding.scanningView.lottieAnimationView.cancelAnimation()
        binding.optimizingView.clearAnimation()
    }

    /** the splash path goes on to the screen its route names */
    fun openNextScreen() {
        LaunchRouter.launchMain(this, route ?: ActivityRoutes.HOME)
        finish()
    }

    /** the start-up interstitial was shown and closed */
    fun finishOpening() {
        if (!isFinishing) openNextScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
