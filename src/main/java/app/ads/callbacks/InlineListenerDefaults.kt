/*
 * Static no-op bodies for the inline listener's auto-refresh pause and resume callbacks and its
 * collapse and expand callbacks, each taking the listener as an explicit first argument and doing
 * nothing.
 */
package app.ads.callbacks

import com.mopub.mobileads.AdLifecycleListener

object InlineListenerDefaults {

    @JvmStatic
    fun onAdPauseAutoRefresh(
        `$this`: AdLifecycleListener.InlineInteractionListener
    ) {
    }

    @JvmStatic
    fun onAdResumeAutoRefresh(
        `$this`: AdLifecycleListener.InlineInteractionListener
    ) {
    }

    @JvmStatic
    fun onAdCollapsed(
        `$this`: AdLifecycleListener.InlineInteractionListener
    ) {
    }

    @JvmStatic
    fun onAdExpanded(
        `$this`: AdLifecycleListener.InlineInteractionListener
    ) {
    }
}
