/*
 * A text view that draws a filled circle centred on itself, on top of its text. The circle's
 * radius grows from 0 to half the larger side in one second and repeats. onDraw starts the
 * animator lazily when none is running and bling is enabled. Each frame stores the new radius and
 * invalidates, which triggers the next draw. Detaching cancels the animator.
 */
package com.quaravik.android.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.core.TextDecoder.decodeString

class BlingButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null
    private val paint = Paint().apply {
        color = Color.parseColor(decodeString(""))
        style = Paint.Style.FILL
    }

    private var radius = 0F
    private var blingEnabled = true

    /*
    Remove animation if window detached
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * Only decides whether onDraw starts a new animator; one that is already running keeps going
     * until detach.
     */
    fun setBlingEnable(enable: Boolean) {
        blingEnabled = enable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /*
    Use canvas implement animate size button
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawCircle(
            measuredWidth / 2F,
            measuredHeight / 2F,
            radius,
            paint
        )
        // Checking isRunning keeps each redraw from starting another animator; after detach
        // cancels it, the next draw starts a fresh one.
        if (animator?.isRunning != true && blingEnabled) {
            // A 300 by 120 button animates the radius from 0 to 150, so the circle reaches its
            // left and right edges.
            animator = ValueAnimator.ofFloat(0F, measuredHeight.coerceAtLeast(measuredWidth) / 2F)
                .apply {
                    duration = 1000
                    repeatCount = -1
                    addUpdateListener { updateRadius(this@BlingButton, it) }
                    start()
                }
        }
    }

    companion object {
        // update radius
        private fun updateRadius(button: BlingButton, animator: ValueAnimator) {
            button.radius = animator.animatedValue as Float
            button.invalidate()
        }
    }
}
