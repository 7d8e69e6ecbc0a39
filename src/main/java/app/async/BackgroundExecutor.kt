/*
 * Provides one shared pool of three threads that run their tasks at the lowest Java and Android
 * thread priority.
 */
package app.async

import android.os.Process
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * Fixed pool of three low priority threads.
 */
object BackgroundExecutor {

    val executor = Executors.newFixedThreadPool(3) { newThread(it) }

    private fun newThread(callable: Runnable): Thread {
        return thread(start = false, priority = Thread.MIN_PRIORITY) {
            // Failures while setting the priority or sleeping are swallowed, so the task still
            // runs.
            runCatching {
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST)
            }
            runCatching {
                Thread.sleep(1)
            }
            callable.run()
        }
    }

}
