/*
 * Puts one image into the holder's container in place of whatever it held, aligned to the end
 * edge.
 */
package app.ads.ui

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.core.TextDecoder
import com.mopub.nativeads.NativeAd

internal class NativeAdRenderer(
    var context: Context,
    var holder: NativeAdViewHolder,
    var nativeAd: NativeAd,
    var listener: Params
 ) {

    fun showImage(image: ImageView, params: FrameLayout.LayoutParams) {
        holder.container?.let {
            it.removeAllViews()
            it.addView(image, params)
            (image.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END
            // Needed because the gravity changed after the view was added.
            it.requestLayout()
        }
    }

    companion object {
        private val TAG = TextDecoder.decodeString("")
    }

}
