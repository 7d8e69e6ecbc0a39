package app.usage.stats.tracker

import android.os.Handler
import android.os.Looper
import app.clean2.CleanType
import app.mireria.JunkCleaner
import kotlin.concurrent.thread

/** Asks the junk cleaner for the size it can free, off the main thread, and answers on the main thread. */
class AnalyticsTracker private constructor() {
    fun query(listener: (Long) -> Unit) {
        thread(name = "junk-size") {
            val size = runCatching { JunkCleaner.computeTotalSize(CleanType.CLEAN_TYPE_ALL) }.getOrDefault(0L)
            Handler(Looper.getMainLooper()).post { listener(size) }
        }
    }

    companion object {
        private val tracker = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = tracker
    }
}
