/*
 * Draws a toggle switch as a pill-shaped track, coloured by open, with a white knob inset 2 dp
 * from the top, bottom and active side. Assigning open stores the value and calls invalidate(), so
 * the next onDraw picks up the new colour and knob side.
 */
package com.quaravik.android.wallpaper.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.analytics.firebase.AppUtils
import app.core.TextDecoder

class SettingSwitch(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val offColor = Color.parseColor(TextDecoder.decodeString(""))
    private val onColor = ResourcesCompat.getColor(resources, 2131100435, null)
    private val knobColor = Color.WHITE
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    var open = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        paint.color = if (open) onColor else offColor
        // Corner radii equal to the full height are clamped by Canvas to half the size, giving
        // semicircular ends.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height.toFloat(), height.toFloat(), paint)

        paint.color = knobColor
        // For example, a height of 90 px with 2 dp = 6 px gives a radius of 39 and a centre 45 px
        // from the left edge when off, or 45 px from the right edge when open.
        val knobRadius = height / 2f - AppUtils.dpToPx(2)
        val knobCenterX = if (open) width - knobRadius - AppUtils.dpToPx(2) else AppUtils.dpToPx(2) + knobRadius
        canvas.drawCircle(knobCenterX, height / 2f, knobRadius, paint)
    }
}
