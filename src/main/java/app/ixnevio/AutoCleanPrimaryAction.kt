/*
 * Adapts a view click into a call to the listener's onBack.
 */
package app.ixnevio

import android.view.View

class AutoCleanPrimaryAction(
    val listener: DialogHelper
) : (View) -> Unit {
    override fun invoke(view: View) {
        listener.onBack()
    }
}
