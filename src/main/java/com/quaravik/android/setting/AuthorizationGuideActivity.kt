/*
 * Shows a short-lived guide screen that slides an icon across a switch to demonstrate turning it
 * on, then closes itself. Once the switch has laid out, a one-shot layout listener waits one
 * second and starts the animation. Each run checks the switch as it starts, and each end schedules
 * a reset and replay until retryCount reaches 2. All delays go through one main-thread handler
 * whose callbacks are cleared in onDestroy, and the screen finishes five seconds after creation or
 * when iconFirst is tapped.
 */
package com.quaravik.android.setting

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.analytics.firebase.AppUtils
import app.layout.SettingsLayoutBinding
import com.quaravik.android.R

class AuthorizationGuideActivity : AppCompatActivity() {

    private lateinit var binding: SettingsLayoutBinding
    /**
     * Counts finished animation runs; replays stop once it reaches 2, so the slide plays twice.
     */
    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())

    private class SwitchLayoutListener(
        private val switchView: SwitchCompat,
        private val activity: AuthorizationGuideActivity
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed on the first callback so later layout passes do not schedule more
            // animations.
            switchView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.handler.postDelayed({ onLayoutStable(activity) }, 1000)
        }

        companion object {
            private fun onLayoutStable(activity: AuthorizationGuideActivity) {
                runSwitchAnimation(activity)
            }

            private fun runSwitchAnimation(activity: AuthorizationGuideActivity) {
                activity.animateSwitch()
            }
        }
    }

    private fun animateSwitch() {
        // Slides the icon 22 dp to the right over 200 ms, checking the switch as the slide starts
        // and handing the end to onAnimationEnd.
        binding.iconThird.animate()
            .translationX(AppUtils.dpToPx(22).toFloat())
            .withStartAction { checkSwitch(this) }
            .withEndAction { onAnimationEnd(this) }
            .setDuration(200)
            .start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.switchView.apply {
            // The listener fires on the switch's next layout pass, which starts the first
            // animation one second later.
            viewTreeObserver.addOnGlobalLayoutListener(SwitchLayoutListener(this, this@AuthorizationGuideActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 26 the requested orientation is left unchanged; on every other version it is
        // reset to unspecified.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        binding = SettingsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.labelFirst.text = getString(2131820633, getString(R.string.app_name))
        binding.iconFirst.setOnClickListener { view -> onCloseClick(this, view) }
        // Closes the screen 5 s after creation whatever the animation state; the second run ends
        // about 2.6 s after first layout (1000 + 200 + 1000 + 200 + 200 ms).
        handler.postDelayed({ finishDelayed(this) }, 5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending delayed callback so none of them touches binding or calls finish
        // after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private fun finishDelayed(activity: AuthorizationGuideActivity) {
            activity.finish()
        }

        private fun restartSwitchAnimation(activity: AuthorizationGuideActivity) {
            activity.animateSwitch()
        }

        private fun checkSwitch(activity: AuthorizationGuideActivity) {
            activity.binding.switchView.isChecked = true
        }

        // Replays the animation until it has run twice.
        private fun onAnimationEnd(activity: AuthorizationGuideActivity) {
            // On the first end the count becomes 1, so a reset is posted; on the second end it
            // becomes 2 and the cycle stops.
            activity.retryCount++
            if (activity.retryCount < 2) {
                activity.handler.postDelayed({ resetAndRetry(activity) }, 1000)
            }
        }

        private fun resetAndRetry(activity: AuthorizationGuideActivity) {
            // Returns the icon to its start and unchecks the switch, then restarts the slide after
            // 200 ms.
            activity.binding.iconThird.setTranslationX(0f)
            activity.binding.switchView.isChecked = false
            activity.handler.postDelayed({ restartSwitchAnimation(activity) }, 200)
        }

        private fun onCloseClick(activity: AuthorizationGuideActivity, v: View) {
            activity.finish()
        }
    }
}
