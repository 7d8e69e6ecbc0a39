package lib.security.app.monitor

import android.os.Handler
import android.os.Looper
import lib.security.app.engage.BoostGuideState
import lib.security.app.engage.GuideManager
import lib.security.app.engage.GuideStatus

/** Handler that re-reads memory use (message 1) after a boost. */
object MemoryMonitor {
    @JvmStatic
    var lastCheck = 0L

    @JvmStatic
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 1) lastCheck = System.currentTimeMillis()
            true
        }
    }
}

/** The boost guide is shown once, when it is pending and no other guide is up. */
object BoostGuidePolicy {
    @JvmStatic
    fun shouldShow(): Boolean = BoostGuideState.state == GuideStatus.PENDING && !GuideManager.isShowing()
}
