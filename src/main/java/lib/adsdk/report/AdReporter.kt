package lib.adsdk.report

import android.os.Bundle
import app.analytics.firebase.FirebaseAnalyticsHelper
import lib.adsdk.report.model.AdEvent

/** Sends an [AdEvent] to analytics under its action name. */
object AdReporter {
    @JvmStatic
    fun report(event: AdEvent) {
        val bundle = Bundle().apply {
            putString("unit_id", event.unitId)
            putString("placement", event.placement)
            putString("platform", event.platform)
        }
        FirebaseAnalyticsHelper.logEvent(event.action, bundle)
    }
}
