/*
 * Inflates the clean_anim_text layout, wraps its CleanAnimView and text view in a
 * CleanAnimTextBinding and adds it as this frame's only child. startAnim creates a
 * RotationAnimator with this view as its listener, so each setAnimRotation callback rotates the
 * inner icon, and it also starts the inner drawing animation. clearAnimation, which also runs on
 * detach, stops the drawing and the rotator. setAppIconList passes items to CleanAnimView.addApps.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.TextDecoder.decodeString
import app.anim.RotationAnimator
import app.layout.CleanAnimTextBinding
import app.boost.flow.ItemStyle
import com.quaravik.android.R

/*
Animate during Boost Started
 */
class BoostOptimizingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    RotationAnimator.RotationListener {
    var rotationAnimator: RotationAnimator? = null

    private lateinit var binding: CleanAnimTextBinding

    init {
        val inflatedView = LayoutInflater
            .from(context)
            .inflate(R.layout.clean_anim_text, null, false)
        val resId = R.id.anim_view
        val animView = inflatedView.findViewById<CleanAnimView>(resId)
        // id follows the last lookup, so the exception names the first missing view: anim_view if
        // it is absent, otherwise textView.
        var id = resId

        val textView = if (animView != null) {
            id = R.id.textView
            inflatedView.findViewById<AppCompatTextView>(id)
        } else null

        // Either view missing fails construction with a NullPointerException rather than leaving a
        // half-built binding.
        if (animView == null || textView == null) {
            val resourceName = inflatedView.resources.getResourceName(id)
            val msg = decodeString("")
            throw NullPointerException(msg + resourceName)
        }

        val binding = CleanAnimTextBinding(inflatedView as ConstraintLayout, animView, textView)
        this.binding = binding
        addView(binding.root)
    }

    override fun clearAnimation() {
        super.clearAnimation()
        binding.animView.clearAnimation()
        binding.animView.stopAnimation()
        rotationAnimator?.stop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }

    /*
    Update rotate icon animation
     */
    override fun setAnimRotation(angle: Float) {
        binding.animView.setAnimRotation(angle)
    }

    /**
     * Each call replaces rotationAnimator, so clearAnimation stops only the latest one.
     */
    fun startAnim() {
        rotationAnimator = RotationAnimator(this).apply {
            prepare()
            start()
        }
        binding.animView.startAnimation()
    }

    /*
    Update icon list
     */
    fun setAppIconList(list: List<ItemStyle>?) {
        // A null or empty list changes nothing, because addApps returns before touching the
        // drawing view.
        CleanAnimView.addApps(binding.animView, list)
    }
}
