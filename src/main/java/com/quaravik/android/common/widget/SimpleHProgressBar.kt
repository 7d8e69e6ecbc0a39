/*
 * Draws a horizontal bar as two rounded rectangles: a full-width background and a progress fill
 * whose width is the current fraction of the view width. In right-to-left locales the fill is
 * mirrored to grow from the right. Colors and the starting fraction are read from styled
 * attributes once, at construction. The companion functions keep one animator per view, stored on
 * the view, and cancel the previous one before starting another. Each animation frame calls
 * setProgress, which redraws, and each draw reports the whole-number percent to the optional
 * callback.
 */
package com.quaravik.android.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import app.analytics.firebase.AppUtils
import app.core.ResourceStyleables
import app.core.TextDecoder
import app.core.locale.LocaleUtils

class SimpleHProgressBar(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var backgroundColor: Int
    private var progressColor: Int
    var currentProgress = 0f
        private set
    var progressPercentCallback: ((percent: Int)->Unit)? = null
    /**
     * A negative value means no fixed radius is set, so onDraw uses half the height, which gives
     * fully round ends.
     */
    private var cornerRadius: Float = -1f

    companion object {

        fun startProgressAnimation(
            view: SimpleHProgressBar,
            fromValue: Float = 0f,
            duration: Long,
            interpolator: Interpolator? = LinearInterpolator()
        ) {
            // This path always animates up to the default end value of 1.
            animateProgress(view, fromValue, duration = duration, interpolator = interpolator)
        }

        fun animateProgress(
            view: SimpleHProgressBar,
            fromValue: Float = 0f,
            toValue: Float = 1f,
            duration: Long,
            interpolator: Interpolator? = LinearInterpolator(),
            onAnimationEnd: () -> Unit = {}
        ) {
            val s = TextDecoder.decodeString("")
            val s2 = TextDecoder.decodeString("")
            // Cancelling first keeps two animators from writing progress to the same view at once.
            AppUtils.cancelAnimator(view.animator)
            view.animator = ValueAnimator.ofFloat(fromValue, toValue)
                .setDuration(duration).apply {
                    addUpdateListener { animation ->
                        view.setProgress(animation.animatedValue as Float)
                        val animatedValue = animation.animatedValue
                        val data = animatedValue
                        // The end action runs from an update listener, only on a frame whose
                        // animated value equals toValue exactly.
                        if (data == toValue) {
                            onAnimationEnd()
                        }
                    }
                    setInterpolator(interpolator)
                    start()
                }
        }
    }

    init {
        TextDecoder.decodeString("")
        // Styled attribute indices 0, 1 and 2 are read below as the starting progress, the
        // background color and the progress color.
        val typedArray = context!!.obtainStyledAttributes(attrs, ResourceStyleables.SimpleHProgressBar)
        backgroundColor = typedArray.getColor(
            1,
            Color.parseColor(TextDecoder.decodeString(""))
        )
        progressColor = typedArray.getColor(
            2,
            Color.parseColor(TextDecoder.decodeString(""))
        )
        setProgress(typedArray.getFloat(0, 0.0f))
        // Recycling after the last read returns the typed array, and it must not be read
        // afterwards.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val s = TextDecoder.decodeString("")
        // For example, a 24-pixel-high bar with no radius set draws with radius 12.
        val radius = if (cornerRadius < 0.0f) height.toFloat() / 2.0f else cornerRadius
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        paint.color = progressColor
        if (LocaleUtils.isRtl(AppUtils.getApplication())) {
            // Mirrored: the progress fills from the right edge
            canvas.drawRoundRect((1 - currentProgress) * width, 0.0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        } else {
            canvas.drawRoundRect(0.0f, 0.0f, width.toFloat() * currentProgress, height.toFloat(), radius, radius, paint)
        }
        val callback = progressPercentCallback
        // The conversion truncates toward zero, so a progress of 0.999 reports 99.
        val data = ((currentProgress * 100)).toInt()
        callback?.invoke(data)
    }

    fun animateProgress(from: Float = 0f, to: Float = 1f, duration: Long, onDone: () -> Unit = {}) {
        Companion.animateProgress(this, from, to, duration, onAnimationEnd = onDone)
    }

    /**
     * The JVM name differs from the setter generated for the public property, which would
     * otherwise have the same signature.
     */
    @JvmName("applyProgressPercentCallback")
    fun setProgressPercentCallback(callback: (percent: Int) -> Unit) {
        progressPercentCallback = callback
    }

    fun startProgressAnimation(fromValue: Float, duration: Long) {
        Companion.startProgressAnimation(this, fromValue, duration)
    }

    /**
     * The value is stored as given, with no range check, and onDraw multiplies it by the width.
     */
    fun setProgress(progress: Float) {
        currentProgress = progress
        invalidate()
    }
}
