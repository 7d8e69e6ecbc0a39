/*
 * When invoked, saves the owner's current notifyAfterDo value to a boolean preference.
 */
package app.ixnevio

import app.base.saveBooleanPref
import app.core.TextDecoder

// Saves the owner's notify setting.
class ToggleSaveAction(
    private val owner: IxneVioFragment2
) : Function0<Unit> {
    override fun invoke() {
        saveBooleanPref(TextDecoder.decodeString(""), owner.notifyAfterDo)
    }
}
