package app.stats.analytics.tracking

import app.analytics.firebase.AppUtils

/** Traces an app component (activity, receiver, service) as it runs. */
object ComponentTracker {
    @JvmStatic
    fun track(component: Any) {
        AppUtils.logTrace(component)
    }
}
