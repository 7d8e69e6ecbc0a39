/*
 * Animates the splash progress bar so the splash lasts about two seconds at least. It then takes a
 * slot from AdLoader2 and runs its ifAbsent or ifPresent branch.
 */
package app.splash

import app.ads.dialog.AdLoader2
import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import app.core.decodeString
import app.util.FlagsConfig
import com.quaravik.android.common.widget.SimpleHProgressBar
import com.quaravik.android.splash.SplashActivity
import kotlinx.coroutines.delay

suspend fun SplashActivity.startSplashProgress(payload: String) {
    // A paused activity sets pendingResume and stops. The check repeats after the delay, since the
    // activity may pause meanwhile.
    if (!AppUtils.isResumed(this)) {
        pendingResume = true
        return
    }
    val spent = elapsedMillis
    // With 500 ms spent the wait is 1500 ms. With 1950 ms it is 100 because of the floor, and with
    // 2500 ms it is also 100.
    val duration = if (spent < 2000L) {
        (2000L - spent).coerceAtLeast(100L)
    } else {
        100L
    }
    val progressView = findViewById<SimpleHProgressBar>(ResourceIds.progressBar)
    "".decodeString()
    with(progressView) {
        animateProgress(currentProgress, duration = duration)
    }
    delay(duration)
    if (!AppUtils.isResumed(this)) {
        pendingResume = true
        return
    }
    val slot = AdLoader2.instance.takeInterstitial(this, payload)
    slot.ifAbsent {
        "".decodeString()
        FlagsConfig.logPayload(payload)
        it.show(ShowSplashAction(this))
    }
    slot.ifPresent {
        "".decodeString()
        FlagsConfig.logPayloadSlot(payload, it)
        SplashActivity.proceed(this, false)
    }
}
