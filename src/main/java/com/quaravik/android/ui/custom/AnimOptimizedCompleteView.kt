/*
 * Stacks a circular arc view and a path view to show a finished state. Both are added at full
 * size, their animators are cancelled and their progress is set to end values, so the finished
 * state draws at once. onLayout then shrinks the path view into a box inside the frame, and
 * circleView and checkView let outside code animate each part.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.anim2.ArcLoadingView
import app.anim2.PathLoadingView
import app.analytics.firebase.AppUtils

/*
Animate completed process after optimizing
 */
class AnimOptimizedCompleteView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val arcView = ArcLoadingView(context, null)

    private val pulseView = PathLoadingView(context, null)

    /** The circle part (ResultActivity animates it, then the check mark). */
    val circleView: ArcLoadingView get() = arcView

    /** The check-mark part. */
    val checkView: PathLoadingView get() = pulseView

    init {
        addView(arcView, LayoutParams(-1, -1))
        addView(pulseView, LayoutParams(-1, -1))
        // Cancelling first keeps a running animator from overwriting the end progress that is set
        // next.
        AppUtils.cancelAnimator(arcView.animator)
        arcView.progress = 360f
        arcView.invalidate()
        AppUtils.cancelAnimator(pulseView.animator)
        pulseView.progress = 1f
        pulseView.invalidate()
    }

    /*
    Update icon pulse view layout
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // For a 200 by 200 frame, the path view is laid out at left 47, top 59, right 47+106=153
        // and bottom 59+82=141.
        val widthOffset = (width * 0.235f).toInt()
        val heightOffset = (height * 0.295f).toInt()
        val widthMax = widthOffset + ((right - left) * 0.53f).toInt()
        val heightMax = heightOffset + ((bottom - top) * 0.41f).toInt()

        pulseView.layout(widthOffset, heightOffset, widthMax, heightMax)
    }
}
