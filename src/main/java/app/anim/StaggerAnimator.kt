/*
 * Builds one AnimatorSet per icon. Each set feeds three animated values into AnimationCallback
 * under the icon's index. The sets are staggered so that each icon starts one step after the one
 * before it. Building the sets and starting them are separate steps: setupAnimationSet fills the
 * arrays, and a MSG_START message to handler starts the first count sets.
 */
package app.anim

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

class StaggerAnimator(var duration: Long, @JvmField var listener: AnimationCallback) {
    val handler: Handler
    var count = 0
    /**
     * Must be assigned, with at least as many slots as icons, before setupAnimationSet or
     * MSG_START. Otherwise reading it throws.
     */
    @Volatile lateinit var setAnimators: Array<AnimatorSet?>
    /**
     * This array and the two below start empty. They must be replaced with arrays of at least the
     * icon count before setupAnimationSet, or the indexed writes throw.
     */
    @Volatile var moveAnimators: Array<ValueAnimator?> = arrayOfNulls(0)
    @Volatile var alphaAnimators: Array<ValueAnimator?> = arrayOfNulls(0)
    @Volatile var rotateAnimators: Array<ValueAnimator?> = arrayOfNulls(0)

    init {
        DecelerateInterpolator(1.3f)
        AccelerateInterpolator(1.3f)
        // Myself bound to the calling thread's looper. Constructing this class on a thread without
        // a looper throws at the !!.
        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                // Starts every prepared animator set
                if (msg.what == MSG_START) {
                    var i = 0
                    // Starts sets by count, not by how many were built. Null slots are skipped.
                    while (i < count) {
                        setAnimators[i]?.start()
                        i++
                    }
                }
            }
        }
    }

    /**
     * Builds, for each icon placed on the circle, the animators that pull it into the centre: y and x move
     * to the centre while the scale shrinks to 0; icon i starts i steps after the first, and the end of the
     * last icon reports onAnimationEnd(). The handler's MSG_START starts the sets.
     */
    fun setupAnimationSet(bitmaps: List<*>, width: Int, xs: FloatArray, ys: FloatArray, top: Int, height: Float) {
        // Only as many icons as every input covers are built. Extra entries in the longer inputs
        // are ignored.
        val size = minOf(bitmaps.size, setAnimators.size, xs.size, ys.size)
        // Duration is split into count steps. For example, a duration of 600 with count 4 gives a
        // step of 150. Icon 2 then waits 300 and ends at 450. When count is 0, each set takes the
        // whole duration.
        val step = if (count > 0) duration / count else duration
        for (i in 0 until size) {
            // Anything that is not a BitmapPair gives zero half-sizes. The icon's corner then
            // targets the exact centre point.
            val bitmap = bitmaps[i] as? app.util.imagepair.BitmapPair
            val halfW = (bitmap?.primary?.width ?: 0) * 0.5f
            val halfH = (bitmap?.primary?.height ?: 0) * 0.5f
            // The target centres the icon in the band. For example, top 100, height 400 and an
            // icon 60 tall give 100 + 200 − 30 = 270. This y value reaches updateScale, the x
            // value below reaches updateAlpha, and the 1→0 value reaches updateOffset.
            val move = ValueAnimator.ofFloat(ys[i], top + height * 0.5f - halfH).apply {
                addUpdateListener { onScaleFrame(this@StaggerAnimator, i, it) }
            }
            val alpha = ValueAnimator.ofFloat(xs[i], width * 0.5f - halfW).apply {
                addUpdateListener { onAlphaFrame(this@StaggerAnimator, i, it) }
            }
            val rotate = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener { onOffsetFrame(this@StaggerAnimator, i, it) }
            }
            moveAnimators[i] = move
            alphaAnimators[i] = alpha
            rotateAnimators[i] = rotate
            setAnimators[i] = AnimatorSet().apply {
                playTogether(move, alpha, rotate)
                interpolator = AccelerateInterpolator(1.3f)
                duration = step
                startDelay = step * i
                // Only the last set reports the end, since it has the longest delay and the same
                // length. onAnimationEnd also runs when a set is cancelled.
                if (i == size - 1) {
                    addListener(object : android.animation.AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            listener.onAnimationEnd()
                        }
                    })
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
