/*
 * Puts a centre-cropped icon ImageView into a native ad holder's icon container and loads the
 * given URL into it with Glide. Each call clears the container and creates a new ImageView, and
 * getAdIconImageView returns it. Before the first successful call, getAdIconImageView returns
 * null.
 */
package com.evvito.ads.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import app.ads.ui.NativeAdViewHolder
import com.bumptech.glide.Glide

class AdIconView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    var iconImageView: ImageView? = null

    fun getAdIconImageView(): ImageView? {
        return iconImageView
    }

    fun loadIcon(holder: NativeAdViewHolder?, url: String) {
        // Returns without touching anything when holder or its adIconView is null.
        val container = holder?.adIconView ?: return
        container.removeAllViews()
        val context: Context = container.context
        iconImageView = ImageView(context)
        iconImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        iconImageView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.addView(iconImageView)
        // An empty URL still leaves an empty ImageView in the container.
        if (!TextUtils.isEmpty(url)) {
            // load the icon scaled to fit inside the view
            val request = Glide.with(this.context).load(url).fitCenter()
            request.into(iconImageView!!)
        }
    }
}
