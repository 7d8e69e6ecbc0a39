/*
 * Adapts the billing library's SKU-details callback: each response is forwarded, along with the
 * Function2 captured at construction, to the shared BillingManager instance.
 */
package app.billing;

import java.util.List;

import kotlin.jvm.functions.Function2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

/* 把结算库的列表回调连同 Function2 回调交给 BillingManager 处理。*/
public final class Function2Listener implements SkuDetailsResponseListener {
    public final Function2 function;

    public Function2Listener(Function2 function) {
        this.function = function;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List purchases) {
        // Called by the billing library with the details result; the result, the list and the
        // stored Function2 go to BillingManager untouched.
        BillingManager.instance.onSkuDetailsResponse(this.function, billingResult, purchases);
    }
}
