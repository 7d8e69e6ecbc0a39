package app.billing

import java.lang.ref.WeakReference

class WeakBooleanNotifier(private val listenerRef: WeakReference<((PurchaseState) -> Unit)?>) : (Boolean) -> Unit {
    override fun invoke(onOrOff: Boolean) {
        // refresh purchases, then report the state to the listener if it is still alive
        BillingManager.queryPurchasesAsync {
            (listenerRef.get())?.invoke(BillingManager.getPurchaseState())
        }
    }
}
