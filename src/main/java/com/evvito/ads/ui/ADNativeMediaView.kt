/*
 * Fills the media slot of a native ad holder with one of two things: a supplied media view, or a
 * new ImageView that Glide loads from a fallback URL. The holder's mediaView container is cleared
 * in both branches, so afterwards it holds only the new child. The ImageView created in the
 * fallback branch is stored in imageView, so it can be reached from outside. A later call that
 * reaches the fallback branch replaces it.
 */
package com.evvito.ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import app.ads.ui.NativeAdViewHolder
import com.bumptech.glide.Glide

@SuppressLint("LongLogTag")
class ADNativeMediaView(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs
) {

    @JvmField
    var imageView: ImageView? = null

    fun renderMedia(
        mediaView: View?,
        holder: NativeAdViewHolder?,
        alternativeUrl: String?,
        scaleType: ImageView.ScaleType?
    ) {
        // When holder or its mediaView is null, nothing is cleared, added or loaded.
        val container = holder?.mediaView ?: return
        if (mediaView != null) {
            container.removeAllViews()
            mediaView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            container.addView(mediaView)
        } else {
            container.removeAllViews()
            val context: Context = container.context
            imageView = ImageView(context)
            imageView!!.scaleType = scaleType
            imageView!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            container.addView(imageView)
            // A null or empty URL leaves the ImageView blank. Glide is bound to this view's
            // context, not to the container's.
            if (!TextUtils.isEmpty(alternativeUrl)) {
                // load the image scaled to fit inside the view
                val request = Glide.with(this.context).load(alternativeUrl).fitCenter()
                request.into(imageView!!)
            }
        }
    }

}
