/*
 * Callback that casts its argument to an AdSlot, then shows the scan activity's completed state.
 */
package app.permission.scan

import app.report.AdSlot
import com.quaravik.android.clean.grant.PermissionScanActivity

class PermissionScanFinisher(private val activity: PermissionScanActivity) : (Any) -> Unit {

    override fun invoke(slot: Any) {
        slot as AdSlot

        PermissionScanActivity.showCompletedState(activity)
    }

}
