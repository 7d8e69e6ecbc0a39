/*
 * Dismisses the main activity's open dialog, if there is one, and clears the reference so later
 * null checks find no dialog.
 */
package app.notify.cache

import app.core.TextDecoder as StringDecoder
import com.quaravik.android.main.MainActivity

class MainCleanupAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        if (activity.dialogController != null) activity.dialogController!!.dismissDialog()
        activity.dialogController = null
        StringDecoder.decodeString("")
    }
}
