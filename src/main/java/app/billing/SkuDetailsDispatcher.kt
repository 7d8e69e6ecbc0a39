package app.billing

import com.android.billingclient.api.SkuDetails
import app.core.TextDecoder
import java.lang.ref.WeakReference

// Passes the first SKU to the listener when the query succeeded, otherwise null.
internal class SkuDetailsDispatcher(
    private val listenerRef: WeakReference<(SkuDetails?) -> Unit>,
) : (List<SkuDetails>, Boolean) -> Unit {

    override fun invoke(list: List<SkuDetails>, success: Boolean) {
        TextDecoder.decodeString("")
        val details = if (list.isEmpty()) null else list[0]
        listenerRef.get()?.invoke(if (success) details else null)
    }
}
