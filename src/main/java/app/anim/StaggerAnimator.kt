package app.anim

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

class StaggerAnimator(private var duration: Long, private var listener: AnimationCallback) {
    private val handler: Handler
    private var count = 0
    @Volatile private lateinit var setAnimators: Array<AnimatorSet?>
    @Volatile private var moveAnimators: Array<ValueAnimator>? = null
    @Volatile private var alphaAnimators: Array<ValueAnimator>? = null
    @Volatile private var rotateAnimators: Array<ValueAnimator>? = null

    init {
        DecelerateInterpolator(1.3f)
        AccelerateInterpolator(1.3f)
        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                // Starts every prepared animator set
                if (msg.what == MSG_START) {
                    var i = 0
                    while (i < count) {
                        setAnimators[i]?.start()
                        i++
                    }
                }
            }
        }
    }

    interface AnimationCallback {
        fun updateScale(index: Int, scale: Float)
        fun updateAlpha(index: Int, alpha: Float)
        fun updateOffset(index: Int, offset: Float)
        fun onAnimationEnd()
    }

    companion object {
        private const val MSG_START = 101

        private val onOffsetFrame = { staggerAnimator: StaggerAnimator, index: Int, animation: ValueAnimator ->
            staggerAnimator.listener.updateOffset(index, animation.animatedValue as Float)
    }

        private val onAlphaFrame = { staggerAnimator: StaggerAnimator, index: Int, animation: ValueAnimator ->
            staggerAnimator.listener.updateAlpha(index, animation.animatedValue as Float)
    }

        private val onScaleFrame = { staggerAnimator: StaggerAnimator, index: Int, animation: ValueAnimator ->
            staggerAnimator.listener.updateScale(index, animation.animatedValue as Float)
    }
}
}
