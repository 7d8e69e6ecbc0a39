/*
 * Starts an asynchronous SKU details query for one SKU id read from ConfigStore. The result
 * travels through Function2Listener to SkuDetailsDispatcher, which passes it to the weakly held
 * listener.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import app.core.TextDecoder
import app.util.ConfigStore
import java.lang.ref.WeakReference
import java.util.ArrayList

// Queries the details of the configured SKU and hands them to the dispatcher.
internal class SkuDetailsQuery(
    private val listenerRef: WeakReference<(SkuDetails?) -> Unit>,
) : (Boolean) -> Unit {

    /**
     * The ready flag is never read, so the query is issued either way.
     */
    override fun invoke(ready: Boolean) {
        val dispatcher = SkuDetailsDispatcher(listenerRef)
        val skuIds = ArrayList<String?>()
        // The request always carries exactly one SKU id, looked up in ConfigStore.
        skuIds.add(ConfigStore.instance.getString(TextDecoder.decodeString("")))
        val skuList = ArrayList(skuIds)
        val skuType = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val billingClient = BillingManager.billingClient
        val listener = Function2Listener(dispatcher)
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), listener)
    }
}
