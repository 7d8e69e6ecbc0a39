/*
 * Callback that casts its argument to a DialogPresenter, marks the result as pending and shows the
 * completed state from the presenter's show callback.
 */
package app.permission.scan

import app.ads.dialog.DialogPresenter
import com.quaravik.android.clean.grant.PermissionScanActivity

class PermissionScanHandler(private val activity: PermissionScanActivity) : (Any) -> Unit {

    override fun invoke(presenter: Any) {
        presenter as DialogPresenter

        activity.resultPending = true

        presenter.show {
            PermissionScanActivity.showCompletedState(activity)
        }
    }

}
