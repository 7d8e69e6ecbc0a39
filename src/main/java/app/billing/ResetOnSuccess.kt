/*
 * Re-queries purchases asynchronously after a successful result and ignores failures.
 */
package app.billing

internal object ResetOnSuccess : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) BillingManager.instance.queryPurchasesAsync(null)
    }
}
