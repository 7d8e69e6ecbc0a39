/*
 * Deletes every item in the pending queue on the calling thread, then posts the elapsed
 * milliseconds to the main handler.
 */
package app.clean

import android.content.Context
import app.cache.task.CacheDeleter

class TimedCacheClear(
    private val cache: CacheCleaner,
    private val context: Context,
    private val callback: (Long) -> Unit,
    private val junkSize: Long,
) {

    fun clean() {

        val startTime = System.currentTimeMillis()

        // A null pendingQueue deletes nothing and reports almost zero time.
        cache.pendingQueue?.forEach {
            CacheDeleter.deleteItem(context, it, false)
        }

        val endTime = System.currentTimeMillis()

        // Reports the elapsed time on the main thread.
        cache.mainHandler.post { deliverElapsed(callback, endTime, startTime, cache, junkSize) }
    }

    companion object {
        fun deliverElapsed(
            callback: (Long) -> Unit,
            endTime: Long,
            startTime: Long,
            cache: CacheCleaner,
            junkSize: Long
        ) {
            // Start 1000 and end 1250 delivers 250.
            callback(endTime - startTime)

            if (cache.progressCounter == null) {
                throw NullPointerException()
            }
        }
    }
}
