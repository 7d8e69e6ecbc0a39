/*
 * Re-queries purchases once the billing connection reports ready, and otherwise does nothing.
 */
package app.billing

internal object ThrottledRefreshLambda : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        if (ready) BillingManager.instance.queryPurchasesAsync(null)
    }
}
