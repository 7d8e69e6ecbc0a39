/*
 * Keeps a thread-safe set of callbacks and, in a loop started on the first use of the object,
 * calls each one on the main thread every 30 seconds.
 */
package app.async

import app.core.TextDecoder as StringDecoder
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every 30 seconds calls each registered callback on the main thread.
 *
 * <p>A failure of [Callback.execute] is passed to [Callback.onError].
 */
object PeriodicNotifier {

    /**
     * Duplicates are ignored, and an iterator sees a snapshot, so adds or removals during a round
     * take effect in the next round.
     */
    val listeners = CopyOnWriteArraySet<Callback>()

    init {
        MainScope().launch(Dispatchers.IO) {
            while (true) {
                // The first round comes 30 seconds after start; an empty set just waits again.
                delay(30_000L)
                if (listeners.isEmpty()) {
                    continue
                }

                val value = listeners.iterator()
                while (value.hasNext()) {
                    val listener = value.next()

                    // The IO loop suspends until each callback finishes on Main, so callbacks
                    // never overlap.
                    withContext(Dispatchers.Main) {
                        runCatching {
                            listener.execute()
                        }.onFailure { listener.onError(it) }
                    }
                }
            }
        }
    }

    fun addListener(listener: Callback) {
        val message = StringDecoder.decodeString("")
        listeners.add(listener)
    }

    fun removeListener(listener: Callback) {
        listeners.remove(listener)
    }

    interface Callback {
        fun execute()
        fun onError(error: Throwable)
    }

}
