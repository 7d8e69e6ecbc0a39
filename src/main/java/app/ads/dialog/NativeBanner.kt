package app.ads.dialog

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ads.nativeloader.WebPageCache

/**
 * Shows the placement's loaded native ad in [container]; the ad is destroyed with the screen.
 * When none is loaded (premium, no config, no fill) the container stays as it is and a slot is
 * asked to load one for the next time; the caller goes on either way.
 */
fun loadBanner(lifecycle: Lifecycle, container: ViewGroup, source: String, layoutId: Int) {
    val slot = WebPageCache.takePage(source)
    val adView = slot?.adView
    if (slot == null || adView == null) {
        WebPageCache.cachePage(source, layoutId)
        return
    }
    (adView.parent as? ViewGroup)?.removeView(adView)
    container.removeAllViews()
    container.addView(adView)
    slot.loadAd(slot.viewSettings, null)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) slot.destroy()
    })
}

/** The same banner under the names the screens call it. */
fun attachBanner(lifecycle: Lifecycle, container: ViewGroup, source: String, layoutId: Int) =
    loadBanner(lifecycle, container, source, layoutId)

fun loadNativeAd(lifecycle: Lifecycle, container: ViewGroup, source: String, layoutId: Int) =
    loadBanner(lifecycle, container, source, layoutId)
