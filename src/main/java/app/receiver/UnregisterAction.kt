/*
 * When invoked, unregisters the receiver from the activity and ignores any exception, such as the
 * receiver not being registered.
 */
package app.receiver

import android.app.Activity

class UnregisterAction(
    private val activity: Activity,
    private val receiver: CallbackReceiver
) : () -> Unit {

    override fun invoke() {
        runCatching {
            activity.unregisterReceiver(receiver)
        }
        return
    }
}
