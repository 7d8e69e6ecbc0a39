/*
 * Confirms exit on back press. The dialog's positive button runs the leave path, which shows an ad
 * and then the default back handling; a dialog that fails to show runs the same path at once.
 * release tears the dialog down, ignores later presses, and reports onReleased unless leaving has
 * begun.
 */
package app.base

import app.ui.dialog.CommonDialog
import app.analytics.firebase.AppUtils.getString2
import app.main.core.R
import app.core.TextDecoder
import app.ads.dialog.AdLoader2 as AdLoader

abstract class ExitConfirmActivity : BaseActivity() {

    /**
     * Non-null only while a dialog exists; the dismiss listener clears it, so pressing back again
     * while it is up opens no second dialog.
     */
    private var confirmDialog: CommonDialog? = null
    private var finished = false

    /**
     * Set just before any leave path runs, so release then skips onReleased.
     */
    private var leaving = false

    abstract fun onReleased()
    abstract fun beforeLeave()

    // Asks for confirmation before leaving; leaves directly when no dialog could be shown
    override fun onBackPressed() {
        if (finished) return

        val confirmed = {
            leaving = true
            if (!finished) {
                beforeLeave()
                AdLoader.show(this, TextDecoder.decode(""))
                super.onBackPressed()
            }
        }
        val doNothing = {}
        fun clearDialog() {
            confirmDialog = null
        }

        fun showPrompt(): Boolean {
            var dialogShowed = confirmDialog != null
            if (!dialogShowed) {
                confirmDialog = CommonDialog(this, confirmed, doNothing)
                confirmDialog!!.showConfirm(
                    getString2(R.string.confirm_exit_title),
                    getString2(R.string.confirm_exit_content),
                    positiveText = getString2(R.string.exit),
                    negativeText = getString2(R.string.cancel)
                )
                confirmDialog!!.dialog?.setOnDismissListener { clearDialog() }
                // If the dialog did not actually end up showing, this is false and the caller
                // leaves without asking.
                dialogShowed = confirmDialog!!.isShowing
            }
            return dialogShowed
        }

        if (!showPrompt()) {
            leaving = true
            AdLoader.show(this, TextDecoder.decode(""))
            super.onBackPressed()
        }
    }

    open fun release() {
        confirmDialog?.dismiss()
        confirmDialog = null
        finished = true
        if (!leaving) onReleased()
    }
}
