/*
 * Inflates the clean_anim layout, wraps it in a CleanAnimBinding and adds it as this frame's only
 * child, then drives that layout's CleanAnimView. startAnim creates a RotationAnimator with this
 * view as its listener, so each setAnimRotation callback rotates the inner view's icon, and it
 * also starts the inner drawing animation. clearAnimation, which also runs on detach, stops both.
 */
package com.quaravik.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.TextDecoder.decodeString
import app.anim.RotationAnimator
import app.layout.CleanAnimBinding
import app.boost.flow.ItemStyle
import com.quaravik.android.R

/*
Animate during Battery Save Optimize Started
 */
class BatterySaverOptimizingView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), RotationAnimator.RotationListener {

    var rotationAnimator: RotationAnimator? = null

    private lateinit var binding: CleanAnimBinding

    init {
        val inflatedView = LayoutInflater
            .from(context)
            .inflate(R.layout.clean_anim, null, false)

        val resId = R.id.anim_view
        val view = inflatedView.findViewById<CleanAnimView>(resId)
        // A layout without anim_view fails construction at once with a NullPointerException that
        // names the missing resource.
        if (view == null) {
            val resourceName = inflatedView.resources.getResourceName(resId)
            val list = decodeString("")
            throw NullPointerException(list + resourceName)
        }

        val binding = CleanAnimBinding(inflatedView as ConstraintLayout, view)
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
     * Each call creates a new RotationAnimator and replaces the field, so clearAnimation reaches
     * only the latest one.
     */
    fun startAnim() {
        rotationAnimator = RotationAnimator(this).apply {
            prepare()
            start()
        }
        binding.animView.startAnimation()
    }

    /**
     * A null or empty list leaves the animation view unchanged, because addApps returns early.
     */
    fun setDrawableCleanList(list: List<ItemStyle>?) {
        CleanAnimView.addApps(binding.animView, list)
    }
}
