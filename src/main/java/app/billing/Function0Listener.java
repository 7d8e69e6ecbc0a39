/*
 * Adapts the billing library's purchase-query callback: each response is forwarded, along with the
 * Function0 captured at construction, to the shared BillingManager instance.
 */
package app.billing;

import java.util.List;

import kotlin.jvm.functions.Function0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

/* 把结算库的列表回调连同 Function0 回调交给 BillingManager 处理。*/
public final class Function0Listener implements PurchasesResponseListener {
    /**
     * Passed through unchanged on every response; this listener never invokes it itself.
     */
    public final Function0 function;

    public Function0Listener(Function0 function) {
        this.function = function;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        BillingManager.instance.onPurchasesProcessed(this.function, billingResult, purchases);
    }
}
