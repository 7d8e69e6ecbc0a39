package app.billing

import android.text.TextUtils
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzb
import g.c.a.a.e0
import g.c.a.a.g0
import g.c.a.a.u
import g.c.a.a.w
import app.core.TextDecoder
import app.util.ConfigStore
import java.lang.ref.WeakReference
import java.util.ArrayList

// Queries the details of the configured SKU and hands them to the dispatcher.
internal class SkuDetailsQuery(
    private val listenerRef: WeakReference<(SkuDetails?) -> Unit>,
) : (Boolean) -> Unit {

    override fun invoke(ready: Boolean) {
        val dispatcher = SkuDetailsDispatcher(listenerRef)
        val skuIds = ArrayList<String?>()
        skuIds.add(ConfigStore.instance.getString(TextDecoder.decodeString("")))
        val skuList = ArrayList(skuIds)
        val skuType = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val billingClient = BillingManager.billingClient
        val listener = SkuDetailsResponseAdapter(dispatcher)
        val client = billingClient as g.c.a.a.d
        if (!client.a()) {
            listener.a(u.l, null)
        } else if (!TextUtils.isEmpty(skuType)) {
            val skus = ArrayList<w>()
            for (sku in skuList) {
                if (TextUtils.isEmpty(sku)) {
                    throw IllegalArgumentException("SKU must be set.")
                }
                skus.add(w(sku))
            }
            if (client.f(e0(client, skuType, skus, listener), 30000L, g0(listener), client.b()) == null) {
                listener.a(client.d(), null)
            }
        } else {
            zzb.zzn("BillingClient", "Please fix the input params. SKU type can't be empty.")
            listener.a(u.f, null)
        }
    }
}
