/*
 * Shows a row with a title, an optional icon and an indicator that spins while work runs. bind
 * sets the content and can start an endless rotation; stopLoading cancels it and swaps in a fixed
 * image, and detaching from the window also cancels it. Child views are looked up through a small
 * per-id cache.
 */
package com.quaravik.android.clean.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.ResourceIds

class CleanItemView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {


    /**
     * Kept so that a later bind, stopLoading or detach can cancel the same animation that was
     * started.
     */
    private var rotateAnimation: RotateAnimation? = null

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, 2131558551, this)
    }

    fun bind(title: String, @DrawableRes icon: Int, loading: Boolean = true, showIcon: Boolean = true) {
        (getCachedView(ResourceIds.titleView) as AppCompatTextView).text = title
        (getCachedView(ResourceIds.indicatorView) as AppCompatImageView).setImageDrawable(AppCompatResources.getDrawable(context, icon))
        (getCachedView(ResourceIds.indicatorView) as AppCompatImageView).visibility = if (showIcon) View.VISIBLE else View.GONE
        if (loading) {
            // Spin the indicator endlessly until stopLoading() is called
            rotateAnimation?.cancel()
            rotateAnimation = RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply { duration = 300 }
            rotateAnimation?.interpolator = LinearInterpolator()
            rotateAnimation?.repeatCount = Animation.INFINITE
            rotateAnimation?.repeatMode = Animation.INFINITE
            (getCachedView(ResourceIds.rotateImg) as AppCompatImageView).startAnimation(rotateAnimation)
        }
    }

    /**
     * The field still holds the cancelled animation afterwards; the next loading bind replaces it.
     */
    fun stopLoading() {
        rotateAnimation?.cancel()
        rotateAnimation?.setAnimationListener(null)
        (getCachedView(ResourceIds.rotateImg) as AppCompatImageView).setImageResource(2131231184)
    }

    fun pause() = stopLoading()

    /**
     * Stops the infinite rotation once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotateAnimation?.cancel()
    }

    /**
     * getOrPut treats a stored null as absent, so an id that findViewById cannot find is searched
     * again on every call.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }
}
