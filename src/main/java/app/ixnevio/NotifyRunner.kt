/*
 * Passes the owner fragment's current notify-after flag to StringUtils.createSuspendedAction and
 * blocks the calling thread until it returns.
 */
package app.ixnevio

import app.core.TextDecoder
import app.util.text.StringUtils
import kotlinx.coroutines.runBlocking

internal class NotifyRunner(private val owner: IxneVioFragment) : () -> Unit {
    override fun invoke() {
        // Unlike NotifyEnabler, this neither changes the flag nor touches the switch.
        runBlocking {
            StringUtils.createSuspendedAction(
                "",
                TextDecoder.decodeString(""),
                owner.notifyAfterDo
            )
        }
    }
}
