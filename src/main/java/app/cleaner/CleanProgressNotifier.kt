/*
 * Collects scan progress and passes it to registered CacheController listeners on the main thread.
 * While running is true, ticker pushes lastUpdate and currentItem to every listener and reposts
 * itself every intervalMs. reportProgress clears running, so the loop ends, and then gives each
 * listener the computed total size. Callers fill the counters and send handler messages to change
 * listeners.
 */
package app.cleaner

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.clean2.CleanType
import app.mireria.JunkCleaner
import app.preferences.LoadLongPref
import app.preferences.SaveLongPref
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.runBlocking

class CleanProgressNotifier {
    val handler: Handler
    val listeners: CopyOnWriteArraySet<CacheController>
    val running: AtomicBoolean
    var lastUpdate: Long

    /**
     * Works on a copy of listeners. The flag is true when no cycle time is stored (-1), when the
     * stored time lies in the future (it is cleared), or when more than 300,000 ms have passed:
     * stored 10:00 and now 10:06 gives 360,000 and true.
     */
    fun reportProgress() {
        val snapshot = LinkedList(listeners)
        val now = System.currentTimeMillis()
        val lastRunTime = runBlocking { LoadLongPref("MIRERIA_COLLING_CYCLE", -1L) } ?: -1
        var isFirstRun: Boolean
        if (lastRunTime == -1L) {
            isFirstRun = true
        } else {
            val elapsed = now - lastRunTime
            isFirstRun = if (elapsed < 0) {
                // метка из будущего — сбрасываем её
                runBlocking { SaveLongPref("MIRERIA_COLLING_CYCLE", -1L) }
                true
            } else {
                elapsed > 5 * 60_000 && now >= lastRunTime

            }
        }

        // A tick already queued then sees false and neither updates listeners nor reposts.
        this.running.set(false)
        val cache = JunkCleaner.computeTotalSize(CleanType.CLEAN_TYPE_ALL)
        snapshot.forEach {
            it.setPriority(100)
            it.setCleanable(cache, !isFirstRun)
        }
    }

    val ticker: Runnable = object : Runnable {
        override fun run() {
            if (running.get()) {
                listeners.forEach {
                    it.setMaxSize(lastUpdate)
                }
                listeners.forEach {
                    it.setCachePath(currentItem)
                }
                handler.postDelayed(this, intervalMs)
            }
        }
    }


    // общий прогресс
    var totalItems = 0
    val cleanedBytes = AtomicLong(0)
    val processedItems = AtomicInteger(0)
    val stage get() = processedItems
    var currentItem = ""
    val intervalMs = 100L

    /**
     * Runs on the main looper set in init. obj must be an Int for 1001 and a Long for 1004, or the
     * cast throws; other codes are ignored.
     */
    private inner class LocalHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    val priority = msg.obj as Int
                    for (w in listeners) w.setPriority(priority)
                }
                1004 -> {
                    val expiry = msg.obj as Long
                    for (w in listeners) w.setExpiry(expiry)
                }
                1005 -> for (w in listeners) w.reset()
            }
        }
    }

    init {
        val mainLooper = Looper.getMainLooper()
        this.handler = LocalHandler(mainLooper)
        this.listeners = CopyOnWriteArraySet<CacheController>()
        this.lastUpdate = 0L
        this.running = AtomicBoolean(true)
    }
}
