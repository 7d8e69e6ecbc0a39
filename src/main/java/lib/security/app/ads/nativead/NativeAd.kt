package lib.security.app.ads.nativead

import android.view.View
import android.widget.TextView
import lib.adsdk.nativead.NativeAdViewBinder
import lib.security.app.result.holder.ResultAdRenderListener

/** A loaded native ad: its texts, rendered into the views a [NativeAdViewBinder] names. */
class NativeAd(val title: String, val summary: String, val callToAction: String) {
    var destroyed = false
        private set

    fun show(binder: NativeAdViewBinder, listener: ResultAdRenderListener) {
        if (destroyed) return
        val root = binder.builder.container
        root.findViewById<TextView>(binder.builder.titleId)?.text = title
        root.findViewById<TextView>(binder.builder.summaryId)?.text = summary
        root.findViewById<TextView>(binder.builder.callToActionId)?.text = callToAction
        listener.onRendered(root)
    }

    fun destroy() {
        destroyed = true
    }
}
