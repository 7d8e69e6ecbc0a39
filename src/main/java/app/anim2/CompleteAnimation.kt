/*
 * Runs the completion animation of an AnimOptimizedCompleteView as a callable. It first cancels
 * any animator still running on the view's completeAnimator. It then starts a fresh 300 ms
 * accelerating animator from 0 to 1, with CompleteAnimator handling each frame and the listener
 * receiving onComplete.
 */
package app.anim2

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.analytics.firebase.AppUtils
import com.quaravik.android.ui.custom.AnimOptimizedCompleteView

internal class CompleteAnimation(val view: AnimOptimizedCompleteView, val onComplete: () -> Unit) : () -> Unit {
    override fun invoke() {
        val completeAnimator = view.completeAnimator
        val onEnd = CallbackWrapper(onComplete)
        AppUtils.cancelAnimator(completeAnimator.currentAnimator)
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300L)
        animator.interpolator = AccelerateInterpolator(1.3f)
        animator.addUpdateListener { CompleteAnimator.onAnimationUpdate(completeAnimator, it) }
        animator.addListener(CompleteAnimatorListener(completeAnimator, onEnd))
        animator.start()
        // Stored after start so that the next invocation can cancel this animator before it starts
        // its own.
        completeAnimator.currentAnimator = animator
    }
}
