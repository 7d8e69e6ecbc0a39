/*
 * Inflates the boost_scanning layout into a BoostScanningBinding, adds it as the only child, hides
 * the inner layout view and shows the status text. Construction starts no animation. The companion
 * playAnimation loads a Lottie animation into a given view and loops it; the asset folder and
 * animation name default to decoded strings. lottieAnimationView gives callers the animation view.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.TextDecoder.decodeString
import app.layout.BoostScanningBinding
import com.airbnb.lottie.LottieAnimationView
import com.quaravik.android.R

/*
Animate during Scanning View
 */
class BoostScanningView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private lateinit var binding: BoostScanningBinding

    init {
        val inflatedView = LayoutInflater
            .from(context)
            .inflate(R.layout.boost_scanning, null, false)
        // Each lookup runs only when the previous one found its view, and resId is advanced before
        // each, so the error names the first missing id in the order layout, lottie_view,
        // textView2, textItem.
        var resId = R.id.layout
        val layout = inflatedView.findViewById<ConstraintLayout>(resId)
        val lottieView = if (layout != null) {
            resId = R.id.lottie_view
            inflatedView.findViewById<LottieAnimationView>(resId)
        } else null
        val statusView = if (lottieView != null) {
            resId = R.id.textView2
            inflatedView.findViewById<AppCompatTextView>(resId)
        } else null
        val itemView = if (statusView != null) {
            resId = R.id.textItem
            inflatedView.findViewById<AppCompatTextView>(resId)
        } else null

        // Any missing view fails construction with a NullPointerException, so a binding is only
        // built with all four views present.
        if (layout == null || lottieView == null || statusView == null || itemView == null) {
            val resourceName = inflatedView.resources.getResourceName(resId)
            val message = decodeString("")
            throw NullPointerException(message + resourceName)
        }

        val viewBinding = BoostScanningBinding(
            inflatedView as ConstraintLayout,
            layout,
            lottieView,
            statusView,
            itemView
        )
        binding = viewBinding
        addView(viewBinding.root)
        // 8 is View.GONE and 0 is View.VISIBLE, so the inner layout takes no space while the
        // status text shows.
        binding.layout.setVisibility(8)
        binding.statusView.setVisibility(0)
    }

    val lottieAnimationView: LottieAnimationView
        get() {
            val animationView = binding.animationView
            return animationView
        }

    companion object {
        // show animate
        fun playAnimation(
            view: BoostScanningView,
            assetsFolder: String = decodeString(""),
            animationName: String = decodeString("")
        ) {
            // The companion reads the private binding directly, so the view must have finished
            // construction before this call.
            val binding = view.binding
            val animationView = binding.animationView

            if (animationView == null) return

            animationView.apply {
                // runCatching drops exceptions from loading or playing, so a missing asset leaves
                // the view idle instead of failing the caller; repeatCount -1 loops without end.
                runCatching {
                    setFailureListener { } // the load fails off this block; ignore it as the block does
                    setImageAssetsFolder(assetsFolder)
                    setAnimation(animationName)
                    repeatCount = -1
                    playAnimation()
                }
            }
        }
    }
}
