package com.quaravik.android.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.analytics.firebase.AppUtils
import app.anim2.ArcLoadingView
import com.quaravik.android.ui.custom.AnimOptimizedCompleteView

/** Runs when the circle is drawn: draws the check mark in 300 ms, then [onComplete]. */
class CheckMarkStarter(
    private val view: AnimOptimizedCompleteView,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val check = view.checkView
        AppUtils.cancelAnimator(check.animator)
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300L)
        animator.addUpdateListener {
            check.progress = it.animatedValue as Float
            check.invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onComplete()
            }
        })
        check.animator = animator
        animator.start()
    }
}

/** Ends the circle animation full and hands over to the check mark. */
class CircleAnimatorListener(
    private val circle: ArcLoadingView,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        circle.progress = 360f
        circle.invalidate()
        onEnd()
    }
}
