/*
 * Shows a guide screen with the current battery level and offers a route to the battery saver
 * screen. getContentLayout builds ScanLayoutBinding from the inflated layout. onCreate reads that
 * binding after super.onCreate, so it must already be set, or the lateinit access throws. onCreate
 * wires the back and optimize clicks, shows the battery level or a fallback image, logs an
 * analytics event and starts a pulsing scale animation. It stores that animator in the title
 * view's tag, where onDestroy finds it and cancels it. setAnimRotation receives angles from
 * RotationAnimator and turns the background image.
 */
package com.quaravik.android.guide

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.quaravik.android.widget.CirclePercentView

import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.security.core.R
import app.core.TextDecoder
import app.anim.RotationAnimator
import app.base.ActivityRoutes
import app.base.BaseActivity
import app.base.ScaleAnimUtil
import app.boost.flow.ItemMarker
import app.security.core.launch.navigateBack
import app.layout.ScanLayoutBinding
import app.notification.LaunchRouter
import app.receiver2.AppInfo
import app.util.text.StringUtils

class GuideBatterySaverActivity : BaseActivity() , RotationAnimator.RotationListener, ItemMarker {

    /**
     * Set only in getContentLayout; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScanLayoutBinding

    /**
     * This screen has no title text or title view; iconSecond from the binding acts as its back
     * button.
     */
    override fun getTitleText(): String? = null

    override fun getTitleView(): TextView? = null

    override fun getBackButton(): View {
        with(binding) { return iconSecond }
    }

    companion object {
        @JvmStatic
        private fun onBackClick(activity: GuideBatterySaverActivity, view: View) {
            TextDecoder.decodeString("")
            navigateBack(activity)
            val value: String = TextDecoder.decodeString("")
            TextDecoder.decodeString("")
            val bundle = Bundle()
            bundle.putString(TextDecoder.decodeString(""), value)
            FirebaseAnalyticsHelper.logEvent(

                TextDecoder.decodeString(""),
                bundle
            )
        }

        @JvmStatic
        private fun onOptimizeClick(activity: GuideBatterySaverActivity, view: View) {
            val makeBundle = StringUtils.decodeMiddle(
                "",
                "", ""
            )
            val bundle = Bundle()
            bundle.putString(TextDecoder.decodeString(""), makeBundle)
            FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            LaunchRouter.navigateRoute(
                activity,
                ActivityRoutes.BATTERY_SAVER
            )
            activity.finish()
        }
    }

    override fun getContentLayout(): View {
        // resId follows the view being looked up, so the exception at the end names the first
        // missing one; for example, a missing percentView leaves resId at R.id.percentView when it
        // throws.
        val inflate = layoutInflater.inflate(R.layout.scan_layout, null, false)
        var resId: Int = R.id.bg
        val appCompatImageView: AppCompatImageView? = inflate.findViewById<AppCompatImageView>(resId)
        if (appCompatImageView != null) {
            resId = R.id.percentView
            val circlePercentView: CirclePercentView? = inflate.findViewById<CirclePercentView>(resId)
            if (circlePercentView != null) {
                resId = R.id.icon
                val appCompatImageView2: AppCompatImageView? = inflate.findViewById<AppCompatImageView>(resId)
                if (appCompatImageView2 != null) {
                    resId = R.id.iconSecond
                    val appCompatImageView3: AppCompatImageView? = inflate.findViewById<AppCompatImageView?>(resId)
                    if (appCompatImageView3 != null) {
                        resId = R.id.image
                        val appCompatImageView4: ImageView? = inflate.findViewById<ImageView>(resId)
                        if (appCompatImageView4 != null) {
                            resId = R.id.statusText
                            val appCompatTextView: AppCompatTextView? = inflate.findViewById<AppCompatTextView>(resId)
                            if (appCompatTextView != null) {
                                resId = R.id.summary
                                val textView: TextView? = inflate.findViewById<TextView?>(resId)
                                if (textView != null) {
                                    resId = R.id.summaryText
                                    val textView2: TextView? = inflate.findViewById<TextView?>(resId)
                                    if (textView2 != null) {
                                        resId = R.id.title
                                        val appCompatTextView2: AppCompatTextView? = inflate.findViewById<AppCompatTextView?>(resId)
                                        if (appCompatTextView2 != null) {
                                            binding = ScanLayoutBinding(
                                                inflate as ConstraintLayout,
                                                appCompatImageView,
                                                circlePercentView,
                                                appCompatImageView2,
                                                appCompatImageView3,
                                                appCompatImageView4,
                                                appCompatTextView,
                                                textView,
                                                textView2,
                                                appCompatTextView2
                                            )
                                            TextDecoder.decodeString("")
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the ten lookups returned null.
        throw NullPointerException(
            TextDecoder.decodeString("") + inflate.resources.getResourceName(
                resId
            )
        )
    }

    override fun onBackPressed() {
        // The system back press also leaves through navigateBack, but unlike the back icon it logs
        // no event.
        navigateBack(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.iconSecond.setOnClickListener { onBackClick(this,it) }
        binding.title.setOnClickListener { onOptimizeClick(this, it) }
        val batteryLevel = AppInfo.batteryLevel
        // Only levels from 1 to 99 show the ring and number; 0, 100 or any out-of-range value
        // shows the static image and the generic guide title instead.
        if (1 <= batteryLevel && batteryLevel < 100) {
            binding.percentView.visibility = 0
            binding.summary.visibility = 0
            binding.summaryText.visibility = 0
            binding.image.visibility = 8
            // The ring color depends on the level: 80 to 99 gives color_28c160, 60 to 79 gives
            // color_adff7b and 1 to 59 gives color_E83E34; for example, 65 picks color_adff7b.
            val color = if (batteryLevel >= 80) {
                ContextCompat.getColor(AppUtils.getApplication(), R.color.color_28c160)
            } else if (batteryLevel >= 60) {
                ContextCompat.getColor(AppUtils.getApplication(), R.color.color_adff7b)
            } else {
                ContextCompat.getColor(AppUtils.getApplication(), R.color.color_E83E34)
            }
            binding.summary.text = batteryLevel.toString()
            // The ring is drawn with the battery level as its percent, in the color picked above.
            binding.percentView.setPercent(CirclePercentView.PercentValue(batteryLevel, color = color))
            binding.statusText.text =
                AppUtils.formatString(R.string.battery_left_with_price, batteryLevel.toString())
        } else {
            binding.percentView.visibility = 8
            binding.summary.visibility = 8
            binding.summaryText.visibility = 8
            binding.image.visibility = 0
            binding.statusText.text = AppUtils.getString2(R.string.guide_battery_saver_title)
        }
        val value: String = TextDecoder.decodeString("")
        var bundle: Bundle = StringUtils.newBundleFor("")
        bundle.putString(TextDecoder.decodeString(""), value)
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
        val textView: TextView = binding.title
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        // The title pulses from scale 1.0 to 1.1 and back over 800 ms. Repeat count -1 is
        // ValueAnimator.INFINITE, so it runs until onDestroy cancels it.
        val startScaleAnimation8: ValueAnimator =
            ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f).setDuration(800)
        startScaleAnimation8.setInterpolator(DecelerateInterpolator(1.1f))
        startScaleAnimation8.setRepeatCount(-1)
        startScaleAnimation8.addUpdateListener { ScaleAnimUtil.updateScale(textView, it) }
        startScaleAnimation8.start()
        TextDecoder.decodeString("")
        // The animator is kept in the title's tag instead of a field; onDestroy reads it back from
        // there.
        textView.setTag(startScaleAnimation8)
    }

    override fun onDestroy() {
        super.onDestroy()
        val textView: TextView = binding.title
        var animator: ValueAnimator?
        val value: String = TextDecoder.decodeString("")
        val tag: Any? = textView.getTag()
        // The tag is checked by type, so if anything else replaced it, no animator is cancelled.
        if (tag is ValueAnimator) {
            animator = tag
        } else {
            animator = null
        }
        if (animator != null) AppUtils.cancelAnimator(animator)
    }

    override fun setAnimRotation(rotation: Float) {

        // The angle comes straight from the RotationAnimator callback and is applied to the
        // background image.
        binding.bg.setRotation(rotation)
    }



}
