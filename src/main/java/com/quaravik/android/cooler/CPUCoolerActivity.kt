/*
 * Shows a timed cooling screen. bindHeader styles the toolbar, calls killOtherApps, asks
 * ResultActivity to prepare result 40, loads a banner, and starts a main-thread coroutine that
 * plays a slow looping animation. That coroutine logs a start event and waits a fixed time or
 * until ResultActivity.isReady(40) is true. It then clears isAnimating, speeds up the animation,
 * waits again and calls release(). onReleased fades the screen out, stores the current time, shows
 * the result page and finishes. The isAnimating flag decides which exit event beforeLeave logs.
 */
package com.quaravik.android.cooler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.dialog.AdLoader2 as AdUtils
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.base.PreferenceStore
import app.core.TextDecoder as StringDecoder
import app.base.ExitConfirmActivity
import app.boost.flow.BatterySaverMode
import app.boost.flow.killOtherApps
import app.layout.CoolerBinding
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CPUCoolerActivity : ExitConfirmActivity() {

    lateinit var binding: CoolerBinding
    val scope = MainScope()
    /**
     * True until the first wait ends, so beforeLeave can tell an exit during the first phase from
     * a later one.
     */
    var isAnimating = true

    companion object {
        /**
         * Puts sourceRef in as an extra. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK
         * because it has no task to start into. Any exception from startActivity is swallowed by
         * runCatching.
         */
        fun start(context: Context, sourceRef: BatterySaverMode) {
            val intent = Intent(context, CPUCoolerActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), sourceRef)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            runCatching {
                context.startActivity(intent)
            }
        }
    }

    override fun getContentLayout(): View {
        binding = CoolerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTitleText(): String = getString(R.string.a1_cpu_cooler)

    override fun getThemeColor(): Int = ContextCompat.getColor(this, R.color.orange_color)

    override fun getTitleView(): TextView = binding.toolbar.titleView

    override fun getBackButton(): View = binding.toolbar.iconView

    override fun bindHeader() {
        super.bindHeader()

        getBackButton().setOnClickListener { onBackPressed() }
        binding.toolbar.iconView.setImageResource(R.drawable.powerboost_back_button)
        binding.toolbar.titleView.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.orange_color))

        isAnimating = true
        scope.launch {
            // Skips the whole sequence if the activity is no longer usable by the time the
            // coroutine runs.
            if (!AppUtils.isAlive(this@CPUCoolerActivity)) {
                return@launch
            }
            binding.animation.speed = 0.5f
            binding.animation.loop(StringDecoder.decode(""), StringDecoder.decode(""))

            val startFrom = StringDecoder.decode("")
            val startBundle = Bundle()
            startBundle.putString(StringDecoder.decode(""), startFrom)
            FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), startBundle)

            // Mode 2: poll the result page instead of waiting a fixed time
            val waitForResult = RemoteConfigHelper.getInt(StringDecoder.decode("")) == 2
            var isReady = false
            if (waitForResult) {
                val startTime = SystemClock.elapsedRealtime()
                // Polls every 300 ms for up to 3000 ms. An early ready result is padded to at
                // least 1500 ms: ready at 600 ms gives a further 900 ms delay. If the result never
                // becomes ready, the loop just times out with isReady still false.
                while (SystemClock.elapsedRealtime() - startTime < 3000) {
                    isReady = ResultActivity.isReady(40)
                    if (isReady) {
                        val elapsed = SystemClock.elapsedRealtime()
                        if (elapsed - startTime < 1500) {
                            delay(1500 - elapsed + startTime)
                        }
                        break
                    }
                    delay(300)
                }
            } else {
                delay(3000)
            }

            val doneFrom = StringDecoder.decode("")
            val doneBundle = Bundle()
            doneBundle.putString(StringDecoder.decode(""), doneFrom)
            FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), doneBundle)
            isAnimating = false
            binding.animation.speed = 1f
            binding.animation.loop(StringDecoder.decode(""), StringDecoder.decode(""))
            binding.statusView.text = getString(R.string.ht_preparing)

            // Second phase. Fixed mode waits 3200 ms. A result that was already ready waits 1600
            // ms. Otherwise it polls again for up to 3200 ms with a 1600 ms minimum. Totals run
            // from about 3.1 s in the fastest polled case to about 6.2 s in fixed mode.
            if (!waitForResult) {
                delay(3200)
            } else if (isReady) {
                delay(1600)
            } else {
                val startTime = SystemClock.elapsedRealtime()
                while (SystemClock.elapsedRealtime() - startTime < 3200) {
                    isReady = ResultActivity.isReady(40)
                    if (isReady) {
                        val elapsed = SystemClock.elapsedRealtime()
                        if (elapsed - startTime < 1600) {
                            delay(1600 - elapsed + startTime)
                        }
                        break
                    }
                    delay(300)
                }
            }

            release()
        }

        // These run as soon as the coroutine is queued, so preparation of result 40 is already
        // under way before isReady is first polled.
        killOtherApps()
        ResultActivity.prepare(40)
        AdUtils.loadBanner(lifecycle, binding.adContainer, StringDecoder.decode(""), R.layout.layout_banner_ad)
    }

    /**
     * Logs one of two exit events built with the same keys; which one depends on whether the first
     * phase had finished.
     */
    override fun beforeLeave() {
        if (isAnimating) {
            val from = StringDecoder.decode("")
            val action = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(""), from)
            bundle.putString(StringDecoder.decode(""), action)
            FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), bundle)
        } else {
            val from = StringDecoder.decode("")
            val action = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(""), from)
            bundle.putString(StringDecoder.decode(""), action)
            FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), bundle)
        }
    }

    override fun onReleased() {
        // Liveness is checked here and again inside the coroutine, because the activity may be
        // destroyed before the coroutine starts.
        if (!AppUtils.isAlive(this)) {
            return
        }
        scope.launch {
            if (!AppUtils.isAlive(this@CPUCoolerActivity)) {
                return@launch
            }
            binding.root.animate()?.alpha(0f)?.setDuration(200L)?.start()

            // Waiting the same 200 ms as the fade means the animation is cancelled only once the
            // screen is invisible.
            delay(200)
            binding.animation.cancelAnimation()
            // Blocks the main thread until the timestamp is written, so it is stored before the
            // result page opens.
            runBlocking {
                PreferenceStore.putLong(StringDecoder.decode(""), System.currentTimeMillis())
            }
            ResultActivity.show(this@CPUCoolerActivity, 40, true)
            // Closing this screen after showing the result keeps it off the back stack.
            finish()
        }
    }
}
