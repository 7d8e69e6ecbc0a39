package com.quaravik.android.cooler

import com.airbnb.lottie.LottieAnimationView

/** Plays the asset animation [name] (images in [folder]) in an endless loop. */
fun LottieAnimationView.loop(folder: String, name: String) {
    runCatching {
        setFailureListener { }
        setImageAssetsFolder(folder)
        setAnimation(name)
        repeatCount = -1
        playAnimation()
    }
}
