package sdk.tracking

import android.os.Bundle

/** Sink for the ad SDK's events (SdkInitializer.config). */
fun interface AnalyticsSender {
    fun logEvent(name: String, bundle: Bundle)
}
