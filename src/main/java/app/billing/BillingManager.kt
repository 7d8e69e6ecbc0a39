/*
 * Keeps one Play Billing client for the app, acknowledges any unacknowledged purchase it is
 * handed, caches the last purchase list from a successful result and tells registered listeners
 * about every update on the main thread. Purchase lists reach processPurchases either through the
 * client's update listener or through onPurchasesProcessed. startConnection has to finish before
 * queryPurchasesAsync can return anything. getPurchaseState reads only the cached list, so it
 * reflects what has been processed so far.
 */
package app.billing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BillingManager {
    @JvmField
    val instance: BillingManager = this

    private val tag = TextDecoder.decodeString("")

    private val scope = MainScope()

    /**
     * Written by billing callbacks and read by getPurchaseState from any thread; null until the
     * first successful update and read as empty.
     */
    @Volatile
    private var purchases: List<Purchase>? = null

    /**
     * Every listener gets the response code after each processed update, including failed ones.
     */
    @JvmField
    val listeners = HashSet<ChangeListener>()

    private val purchasesUpdatedListener = PurchasesUpdatedListener(::onPurchasesUpdated)
    /**
     * Built once with the application context; pending purchases are enabled, so lists may hold
     * PENDING entries that getPurchaseState does not count.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(AppUtils.getApplication())
        .setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        .also { TextDecoder.decodeString("") }

    private fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        TextDecoder.decodeString("")
        processPurchases(result, list)
    }

    /**
     * Acknowledges first, then caches, so a list from a failed result is still scanned for
     * acknowledgement but never replaces a known good cache.
     */
    private fun processPurchases(result: BillingResult, list: List<Purchase>?) {
        if (list != null) {
            // check for non-acknowledged
            for (purchase in list) {
                // Each unacknowledged purchase gets its own asynchronous acknowledge call, and its
                // outcome goes only to reportError without touching the cache.
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    TextDecoder.decodeString("")
                    billingClient.acknowledgePurchase(params) { ackResult -> reportError(ackResult) }
                }
            }
        }

        if (result.responseCode == 0) {
            // A successful result with a null list sets the cache to null, which getPurchaseState
            // reads as no purchase.
            purchases = list
        }

        if (listeners.isNotEmpty()) {
            scope.launch {
                // Iterating over a copy lets a listener add or remove listeners inside onChanged
                // without a ConcurrentModificationException.
                for (listener in HashSet(listeners)) {
                    listener.onChanged(result.responseCode)
                }
            }
        }
    }

    private fun reportError(result: BillingResult) {
        TextDecoder.decodeString("")
    }

    fun startConnection(result: ((Boolean) -> Unit)? = null) {
        val listener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                TextDecoder.decodeString("")
                TextDecoder.decodeString("")
                // Only code 0 counts as success; nothing is reported on disconnect and no
                // reconnect is tried here.
                val isSuccess = billingResult.responseCode == 0
                if (result != null) {
                    scope.launch {
                        result(isSuccess)
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
                TextDecoder.decodeString("")
            }
        }
        billingClient.startConnection(listener)
    }

    // only a completed purchase counts; a pending one is not paid yet
    fun getPurchaseState() = if (purchases.orEmpty().none { it.purchaseState == Purchase.PurchaseState.PURCHASED }) PurchaseState.NO_PURCHASE else PurchaseState.PURCHASED

    /**
     * Both outcomes reach the callback on the main scope: failure gives an empty list and false,
     * and success turns a null list into an empty one with true.
     */
    fun onSkuDetailsResponse(callback: (List<SkuDetails>, Boolean) -> Unit, result: BillingResult, skuDetails: List<SkuDetails>?) {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        scope.launch {
            if (result.responseCode == 0) {
                callback(skuDetails ?: emptyList(), true)
            } else {
                callback(emptyList(), false)
            }
        }
    }


    /**
     * processPurchases runs on the calling thread, so the cache is already updated when the
     * callback later runs on the main scope.
     */
    fun onPurchasesProcessed(callback: (() -> Unit)?, result: BillingResult, list: List<Purchase>?) {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        processPurchases(result, list)
        if (callback != null) {
            scope.launch {
                callback()
            }
        }
    }

    /**
     * Wraps the callback in Function0Listener and starts an asynchronous query for the decoded
     * product type.
     */
    fun queryPurchasesAsync(callback: (() -> Unit)?) {
        val type = TextDecoder.decodeString("")
        val listener = Function0Listener(callback)
        billingClient.queryPurchasesAsync(type, listener)
    }
}
