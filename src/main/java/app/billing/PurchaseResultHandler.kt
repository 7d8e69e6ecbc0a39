/*
 * Only while the activity is alive, shows a success or failure toast and, on success, runs
 * IAPActivity's purchase-success handler.
 */
package app.billing

import com.quaravik.android.billing.IAPActivity
import app.analytics.firebase.AppUtils

// --- Strong callback ---
internal class PurchaseResultHandler(
    private val activity: IAPActivity,
) : (Boolean) -> Unit {

    override fun invoke(ok: Boolean) {
        if (!AppUtils.isActivityAlive(activity)) return
        AppUtils.showToastRes(if (ok) 2131821216 else 2131821215)
        if (ok) IAPActivity.handlePurchaseSuccess(activity)
    }
}
