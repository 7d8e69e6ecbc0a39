/*
 * Waits for the screen to turn on, then unregisters itself and shows the cleaned notification
 * once, through IdleConditionLauncher, with the stored size.
 */
package app.ixnevio

import app.async.IdleConditionLauncher
import app.receiver2.ScreenStateNotifier

class PendingCleanAction(val timestamp: Long) : ScreenStateNotifier.ScreenStateListener {
    override fun onScreenStateChanged() {
        if (ScreenStateNotifier.isScreenOn()) {
            ScreenStateNotifier.removeListener(this)
            IdleConditionLauncher {
                AutoCleanScheduler.showCleanedNotification(timestamp)
                false
            }
        }
    }
}
