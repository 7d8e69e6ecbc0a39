/*
 * Static no-op bodies for the fullscreen listener's dismiss and complete callbacks, each taking
 * the listener as an explicit first argument.
 */
package app.ads.callbacks

import com.mopub.common.MoPubReward
import com.mopub.mobileads.AdLifecycleListener

object FullscreenListenerDefaults {

    @JvmStatic
    fun onAdDismissed(
        `$this`: AdLifecycleListener.FullscreenInteractionListener
    ) {
    }

    @JvmStatic
    fun onAdComplete(
        `$this`: AdLifecycleListener.FullscreenInteractionListener,
        reward: MoPubReward?
    ) {
    }
}
