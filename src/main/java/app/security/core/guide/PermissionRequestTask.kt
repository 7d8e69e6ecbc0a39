package app.security.core.guide

import android.app.Activity
import app.analytics.firebase.AppUtils
import app.clean.ui.ChoiceDialog
import app.permission.PermissionCheckCallback

/**
 * Shows the storage-permission dialog on [activity]; its answer goes to [callback].
 */
class PermissionRequestTask(
    private val cancelable: Boolean,
    private val activity: Activity,
    private val callback: PermissionCheckCallback
) : Runnable {
    override fun run() {
        if (AppUtils.isActivityAlive(activity)) {
            AppUtils.showDialogSafely(ChoiceDialog(cancelable, activity, callback))
        }
    }
}
