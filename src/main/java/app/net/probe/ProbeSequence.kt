/*
 * Drives a fixed run of steps that report to the listener, from the start hook through the status,
 * HTTP, poll, timed and latency checks to the stop hook. Each step is launched in the given scope
 * and joined before the next starts. Because of this, steps never overlap and callbacks reach the
 * listener in this order.
 */
package app.net.probe

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProbeSequence(
    private val scope: CoroutineScope,
    private val listener: WiFiDetectionCallback
) {
    suspend fun execute() {
        // 1. 开始检测
        scope.launch {
            StartHook(listener).execute()
        }.join()

        scope.launch {
            StatusCheck(listener).execute()
        }.join()

        scope.launch {
            HttpProbe(listener).execute()
        }.join()

        scope.launch {
            runResultPoll(listener)
        }.join()

        scope.launch {
            runTimedCheck(scope, listener)
        }.join()

        scope.launch {
            LatencySampler(scope, listener).execute()
        }.join()

        // 7. 最终状态更新
        scope.launch {
            StopHook(listener).execute()
        }.join()
    }

    private class StartHook(private val listener: WiFiDetectionCallback) {
        fun execute() {
            listener.startDetection()
        }
    }

    // 7. 最终状态更新
    private class StopHook(private val listener: WiFiDetectionCallback) {
        fun execute() {
            // The last callback reports a connected Wi-Fi state whatever the earlier steps found.
            listener.onWifiConnected()
        }
    }
}
