/*
 * Inflates the lottie_only layout, adds it as the only child and starts its Lottie animation
 * during construction, at half speed and looping. getLottieBatterySaverView gives callers that
 * animation view so they can control it later.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.TextDecoder.decodeString
import app.layout.LottieOnlyBinding
import com.airbnb.lottie.LottieAnimationView
import com.quaravik.android.R

class BatterySaverScanningView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private lateinit var binding: LottieOnlyBinding

    init {
        val inflatedView = LayoutInflater
            .from(context)
            .inflate(R.layout.lottie_only, null, false)

        val resId = R.id.animation_view
        val view = inflatedView.findViewById<LottieAnimationView>(resId)
        // A layout without animation_view fails construction with a NullPointerException that
        // names the missing resource.
        if (view == null) {
            val resourceName = inflatedView.resources.getResourceName(resId)
            val sb = decodeString("")
            throw NullPointerException(sb + resourceName)
        }

        val binding = LottieOnlyBinding(inflatedView as ConstraintLayout, view)
        this.binding = binding
        addView(binding.root)
        binding.animationView.apply {
            setSpeed(0.5f)
            val folderName = decodeString("")
            val animName = decodeString("")

            this.apply {
                // runCatching drops any exception thrown while the folder is set or the animation
                // is loaded or played, so construction still succeeds and no animation plays.
                runCatching {
                    setFailureListener { } // the load fails off this block; ignore it as the block does
                    setImageAssetsFolder(folderName)
                    setAnimation(animName)
                    // A count of -1 means infinite, so the animation loops until it is stopped.
                    repeatCount = -1
                    playAnimation()
                }
            }
        }
    }

    fun getLottieBatterySaverView(): LottieAnimationView {
        val lottieAnimationView = binding.animationView
        return lottieAnimationView
    }
}
