/*
 * Adapts a view click into a call to the listener's onDismiss.
 */
package app.ixnevio

import android.view.View

class AutoCleanSecondaryAction(
    val listener: DialogHelper
) : (View) -> Unit {
    override fun invoke(view: View) {
        listener.onDismiss()
    }
}
