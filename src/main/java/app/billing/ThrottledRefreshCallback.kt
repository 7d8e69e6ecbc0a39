/*
 * Periodic callback that reconnects billing at most once every three minutes, keeping the time of
 * the last reconnect in a shared Ref.
 */
package app.billing

import android.os.SystemClock
import app.async.PeriodicNotifier
import app.core.TextDecoder
import kotlin.jvm.internal.Ref

internal class ThrottledRefreshCallback(
    private val lastResUsec: Ref.LongRef,
) : PeriodicNotifier.Callback {
    override fun execute() {
        val elapsedMs = SystemClock.elapsedRealtime()
        // Throttle: refresh at most once per 3 minutes
        if (elapsedMs - lastResUsec.element > 3 * 60 * 1000) {
            BillingManager.instance.startConnection(ThrottledRefreshLambda)
            // Updated only after a refresh: a gap of 200000 ms exceeds 180000 and refreshes, while
            // 100000 ms does not.
            lastResUsec.element = elapsedMs
        }
    }

    override fun onError(t: Throwable) {
        TextDecoder.decodeString("BEQT")
    }
}
