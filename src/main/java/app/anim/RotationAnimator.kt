/*
 * Spins a value from 0 to 360 degrees over 600 ms, linearly and without end, and passes each
 * frame's angle to the optional RotationListener. prepare() must run before start() or stop(),
 * because they use the lateinit animator.
 */
package app.anim

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.animation.LinearInterpolator

class RotationAnimator(private val listener: RotationListener?) {
    private var updateListener: AnimatorUpdateListener? = null
    lateinit var animator: ValueAnimator

    private val onAnimationUpdate = { rotationAnimator: RotationAnimator, animation: ValueAnimator ->
        rotationAnimator.listener?.setAnimRotation(animation.animatedValue as Float)
}

    /**
     * Each call builds a fresh ValueAnimator but reuses the one update listener created on the
     * first call. When listener is null, frames are dropped.
     */
    fun prepare() {
        if (updateListener == null) {
            updateListener = AnimatorUpdateListener { animation -> 
                onAnimationUpdate.invoke(this@RotationAnimator, animation)
            }
        }
        // A full turn takes 600 ms and repeats until stop() cancels it. For example, 150 ms in,
        // the listener gets 90f.
        this.animator = ValueAnimator.ofFloat(0.0f, 360.0f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener(updateListener)
            repeatCount = ValueAnimator.INFINITE
            duration = 600L
        }
    }

    fun start() {
        animator.start()
    }

    fun stop() {
        animator.cancel()
    }

    interface RotationListener {
        fun setAnimRotation(value: Float)
    }

}
