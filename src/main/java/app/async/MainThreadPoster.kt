/*
 * Runs an action once, the next time the main thread's message queue goes idle. The constructor
 * registers the idle callback from a main-scope coroutine, then sends an empty message so the
 * queue wakes, drains and reaches idle.
 */
package app.async

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import app.core.TextDecoder as StringDecoder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs the action once the main thread is idle; an empty message wakes the queue.
 */
class MainThreadPoster(private val action: () -> Unit) {

    private companion object {
        val scope = MainScope()
        val mainHandler = Handler(Looper.getMainLooper())
    }

    private class IdleCallback(private val function: () -> Unit) : MessageQueue.IdleHandler {

        override fun queueIdle(): Boolean {
            function.invoke()
            // Returning false unregisters the callback after its first call, so the action never
            // repeats.
            return false
        }

    }

    init {
        val message = StringDecoder.decodeString("")

        scope.launch {
            Looper.myQueue().addIdleHandler(IdleCallback(action))
            // The handler has no handling for this message, so its only effect is to wake the
            // queue.
            mainHandler.sendEmptyMessage(0)
        }
    }

}
