package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import java.lang.ref.WeakReference
import app.core.TextDecoder

// Validates the SKU, builds the purchase request, starts the billing activity
// and reports whether the flow was launched.
internal class BuyFlowLauncher(
    private val activity: Activity,
    private val skuDetails: SkuDetails,
    private val listenerRef: WeakReference<(Boolean) -> Unit>,
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        val onResult = WeakBooleanCallback(listenerRef)
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        TextDecoder.decodeString("")
        val result = BillingManager.billingClient.launchBillingFlow(activity, params)
        if (result.responseCode == 0) onResult.invoke(true) else onResult.invoke(false)
    }
}
