package com.quaravik.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled percent/100 of the way round in the value's colour, over a faint full track. */
class CirclePercentView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    data class PercentValue(
        val percent: Int,
        val strokeWidth: Float = 12f,
        val trackColor: Int = 0x33FFFFFF,
        val color: Int = Color.WHITE
    )

    private var value = PercentValue(0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val oval = RectF()

    fun setPercent(value: PercentValue) {
        this.value = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = value.strokeWidth * resources.displayMetrics.density
        val half = stroke / 2
        oval.set(half, half, width - half, height - half)
        paint.strokeWidth = stroke
        paint.color = value.trackColor
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = value.color
        canvas.drawArc(oval, -90f, 360f * value.percent.coerceIn(0, 100) / 100f, false, paint)
    }
}
