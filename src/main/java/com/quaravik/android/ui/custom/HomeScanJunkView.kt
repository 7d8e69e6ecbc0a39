/*
 * Builds a home-screen card that loops a Lottie animation above a caption and detail text. The
 * constructor inflates the layout, attaches its root, starts the animation and picks a caption
 * size from the language group. clearAnimation also cancels the Lottie playback. Every visibility
 * change on the card resets which of its two texts is shown.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.analytics.firebase.AppUtils as AppContextProvider
import app.core.TextDecoder as StringDecoder
import app.layout.LottieCaptionBinding
import app.main.core.util.FlagsConfig

class HomeScanJunkView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    lateinit var binding: LottieCaptionBinding

    init {
        StringDecoder.decodeString("")
        // The layout is inflated without a parent and attached explicitly by addView. binding must
        // be set here, before the later steps and overrides read it.
        LottieCaptionBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).also { this.binding = it }
        addView(binding.root)
        // Loop the animation; a failed load is ignored
        val animationView = binding.animationView
        val imagesFolder = StringDecoder.decodeString("")
        val animationName = StringDecoder.decodeString("")
        // Any exception from these calls is swallowed, so a failed animation setup never stops the
        // view from being created.
        runCatching {
            animationView.setFailureListener { } // the load fails off this block; ignore it as the block does
            animationView.setImageAssetsFolder(imagesFolder)
            animationView.setAnimation(animationName)
            animationView.repeatCount = -1
            animationView.playAnimation()
        }
        // The checks run in order and the first match wins. For example, a language that is both
        // medium and large gets 7 sp converted to pixels. With no match, the layout's size
        // remains.
        if (FlagsConfig.isMediumTextLanguage(context)) {
            binding.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(7.0f))
        } else if (FlagsConfig.isLargeTextLanguage(context)) {
            binding.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(8.0f))
        } else if (FlagsConfig.isSmallTextLanguage(context)) {
            binding.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(6.5f))
        } else if (FlagsConfig.isCondensedTextLanguage(context) || FlagsConfig.isNarrowTextLanguage(context)) {
            binding.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextProvider.spToPxFloat(7.0f))
        }
    }

    /**
     * Cancels the Lottie animation as well, because the base View call clears only View
     * animations.
     */
    public override fun clearAnimation() {
        super.clearAnimation()
        binding.animationView.cancelAnimation()
    }

    /**
     * Whatever visibility is requested for the card, the caption is forced to VISIBLE (0) and the
     * detail text to GONE (8).
     */
    public override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        binding.captionText.setVisibility(0)
        binding.detailText.setVisibility(8)
    }

}
