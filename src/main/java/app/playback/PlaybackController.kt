package app.playback

import app.clean.CacheCleaner
import java.util.concurrent.ConcurrentHashMap

/**
 * One query of the cleanable junk size: callers wait in [callbacks] while a [SessionListener] listens to the
 * cleaner's progress; the size it reports is handed to every waiting callback.
 */
class PlaybackController {
    enum class TimerState { IDLE, STARTED, FINISHED }

    @JvmField
    @Volatile
    var state = TimerState.IDLE

    @JvmField
    val callbacks = ConcurrentHashMap<String, Function1<Long, Unit>>()

    fun onSpaceChecked(callback: (Long) -> Unit) {
        callbacks[System.nanoTime().toString()] = callback
        if (state != TimerState.IDLE) return
        state = TimerState.STARTED
        val notifier = CacheCleaner.getInstance().progressCounter
        notifier.listeners.add(SessionListener(this))
        notifier.reportProgress()
    }

    object AnalyticsTracker {
        private val controller = PlaybackController()

        @JvmStatic
        fun instance(): PlaybackController = controller
    }
}
