package app.main.core.stats

import app.analytics.firebase.FirebaseAnalyticsHelper

/** Screen statistics: each tracked event goes to the app's analytics as an event without parameters. */
object StatsTracker {
    fun track(event: String) {
        FirebaseAnalyticsHelper.logEvent(event, null)
    }
}
