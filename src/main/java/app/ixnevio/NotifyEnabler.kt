/*
 * Turns on the owner fragment's notify-after flag, shows it on the fragment's switch, then blocks
 * the calling thread while passing the flag to StringUtils.createSuspendedAction.
 */
package app.ixnevio

import android.widget.Switch
import app.core.ResourceIds
import app.core.TextDecoder
import app.util.text.StringUtils
import kotlinx.coroutines.runBlocking

internal class NotifyEnabler(private val owner: IxneVioFragment) : () -> Unit {
    override fun invoke() {
        owner.notifyAfterDo = true
        // The flag is set before this line so the switch shows true, and requireView throws if the
        // fragment has no view yet.
        owner.requireView().findViewById<Switch>(ResourceIds.sw_notify_after_do_switch).isChecked = owner.notifyAfterDo
        val result = runBlocking {
            StringUtils.createSuspendedAction(
                "",
                TextDecoder.decodeString(""),
                owner.notifyAfterDo)
        }
    }
}
