/*
 * Holds nullable references to the views of one native ad layout, with its settings and display
 * options. NativeAdRenderer puts images into container.
 */
package app.ads.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ad.view.AdViewSettings
import app.core.TextDecoder
import com.evvito.ads.ui.ADNativeMediaView
import com.evvito.ads.ui.AdIconView

class NativeAdViewHolder {

    companion object {
        val TAG = TextDecoder.decodeString("")

        class ViewItem {
            var view: View?

            constructor(type: NativeAdViewType, view: View?, viewId: Int) {
                this.view = view
            }
        }
    }

    var rootView: View? = null
    var titleView: TextView? = null
    var bodyView: TextView? = null
    var ctaView: TextView? = null
    var iconView: ImageView? = null

    var container: ViewGroup? = null
    var mediaView: ADNativeMediaView? = null
    var adIconView: AdIconView? = null
    var imageView: ImageView? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adContent: AdViewSettings
    var viewsById: HashMap<Int, Companion.ViewItem> = HashMap()
    /**
     * Returns the same map instance as viewsById, so changes through either are shared. It is a
     * HashMap, so iteration is not ordered by key.
     */
    val treeMap get() = viewsById

    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

}
