package app.async

import android.os.Looper
import android.os.MessageQueue
import app.core.TextDecoder as StringDecoder

/**
 * Runs the action when the current thread's queue is idle.
 *
 * On the first idle signal a background thread registers a second idle handler that runs the action.
 */
class IdleRunner(private val action: () -> Unit) {


    fun run() {
        val queue = Looper.myQueue()
        val message = StringDecoder.decodeString("")

        queue.addIdleHandler(
            ScheduleIdleHandler(queue, action)
        )
    }

    private class ScheduleIdleHandler(
        private val queue: MessageQueue,
        private val function: () -> Unit
    ) : MessageQueue.IdleHandler {

        override fun queueIdle(): Boolean {
            return scheduleIdle(queue, function)
        }
    }

    companion object {

        private fun scheduleIdle(queue: MessageQueue, function: () -> Unit): Boolean {
            BackgroundExecutor.executor.execute {
                addIdleHandler(queue, function)
            }
            return false
        }


        private fun addIdleHandler(queue: MessageQueue, function: () -> Unit) {
            queue.addIdleHandler {
                invokeIdle(function)
            }
        }

        private fun invokeIdle(function: () -> Unit): Boolean {
            function.invoke()
            return false
        }
    }

}
