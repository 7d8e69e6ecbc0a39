/*
 * Builds a home-screen card that loops a Lottie animation and shows a formatted size as
 * highlighted text. The constructor inflates the layout, attaches it, starts the animation and
 * sizes the primary text by language group. After that, callers use setJunkSize to fill in the
 * secondary text and clearAnimation to stop playback.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.analytics.firebase.AppUtils as AppContextProvider
import app.core.TextDecoder as StringDecoder
import app.layout.LottieTextBinding
import app.main.core.util.FlagsConfig

class HomeCleanJunkView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    lateinit var binding: LottieTextBinding

    init {
        StringDecoder.decodeString("")
        // The layout is inflated without a parent and attached by addView below. binding must be
        // assigned first, because the rest of init reads it.
        LottieTextBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).also { this.binding = it }
        addView(binding.root)
        // Loop the animation; a failed load is ignored
        val animationView = binding.animationView
        val imagesFolder = StringDecoder.decodeString("")
        val animationName = StringDecoder.decodeString("")
        // Any exception from these setup calls is swallowed, so a missing asset leaves the card
        // without animation and construction still succeeds.
        runCatching {
            animationView.setFailureListener { } // the load fails off this block; ignore it as the block does
            animationView.setImageAssetsFolder(imagesFolder)
            animationView.setAnimation(animationName)
            animationView.repeatCount = -1
            animationView.playAnimation()
        }
        // Only the first matching language check applies. When none match, the size from the
        // layout stays, and each value reaches setTextSize as pixels.
        if (FlagsConfig.isMediumTextLanguage(context)) {
            binding.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(7.0f))
        } else if (FlagsConfig.isLargeTextLanguage(context)) {
            binding.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(8.0f))
        } else if (FlagsConfig.isSmallTextLanguage(context)) {
            binding.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(6.5f))
        } else if (FlagsConfig.isCondensedTextLanguage(context) || FlagsConfig.isNarrowTextLanguage(context)) {
            binding.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(7.0f))
        }
    }

    /**
     * Also stops the Lottie playback, which is separate from the View animation that the base call
     * clears.
     */
    public override fun clearAnimation() {
        super.clearAnimation()
        binding.animationView.cancelAnimation()
    }

    /**
     * Formats riskyNum with formatFileSize and passes it, together with a string resource id, to
     * setHighlightedText on the secondary text.
     */
    fun setJunkSize(riskyNum: Long?) {
        FlagsConfig.setHighlightedText(
            binding.secondaryText,
            AppContextProvider.formatFileSize(riskyNum),
            2131820840
        )
    }

}
