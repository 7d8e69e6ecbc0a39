package app.billing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import g.c.a.a.a
import g.c.a.a.b
import g.c.a.a.b0
import g.c.a.a.c
import g.c.a.a.d
import g.c.a.a.e_2
import g.c.a.a.f0
import g.c.a.a.h_2
import g.c.a.a.m
import g.c.a.a.p_2
import g.c.a.a.t
import g.c.a.a.u
import g.c.a.a.z
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BillingManager {
    private val tag = TextDecoder.decodeString("")

    private val scope = MainScope()

    @Volatile
    private var purchases: List<Purchase>? = null

    private val listeners = HashSet<ChangeListener>()

    private val purchasesUpdatedListener = m(::onPurchasesUpdated)
    private val billingClient: c = d(
        true,
        AppUtils.getApplication() ?: throw IllegalArgumentException("Please provide a valid Context."),
        purchasesUpdatedListener
    ).also { TextDecoder.decodeString("") }

    private fun onPurchasesUpdated(result: h_2, list: List<Purchase>?) {
        TextDecoder.decodeString("")
        processPurchases(result, list)
    }

    private fun processPurchases(result: h_2, list: List<Purchase>?) {
        if (list != null) {
            // check for non-acknowledged
            for (purchase in list) {
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    val json = purchase.c
                    val token = json.optString("token", json.optString("purchaseToken"))
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val params = a()
                    params.a = token
                    TextDecoder.decodeString("")
                    val responseListener = b { ackResult -> reportError(ackResult) }
                    val client = billingClient as d
                    if (!client.a()) {
                        reportError(u.l)
                        continue
                    }
                    if (TextUtils.isEmpty(params.a)) {
                        zzb.zzn("BillingClient", "Please provide a valid purchase token.")
                        reportError(u.i)
                        continue
                    }
                    if (!client.l) {
                        reportError(u.b)
                        continue
                    }
                    if (client.f(b0(client, params, responseListener), 30000L, z(responseListener), client.b()) == null) {
                        reportError(client.d())
                    }
                }
            }
        }

        if (result.a_4 == 0) {
            purchases = list
        }

        if (listeners.isNotEmpty()) {
            scope.launch {
                for (listener in HashSet(listeners)) {
                    listener.onChanged(result.a_4)
                }
            }
        }
    }

    private fun reportError(result: h_2) {
        TextDecoder.decodeString("")
    }

    fun startConnection(result: ((Boolean) -> Unit)? = null) {
        val listener: e_2 = object : e_2 {
            override fun a(billingResult: h_2) {
                TextDecoder.decodeString("")
                TextDecoder.decodeString("")
                val isSuccess = billingResult.a_4 == 0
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
        val client = billingClient as d
        if (client.a()) {
            zzb.zzm("BillingClient", "Service connection is valid. No need to re-initialize.")
            listener.a(u.k)
        } else if (client.a == 1) {
            zzb.zzn("BillingClient", "Client is already in the process of connecting to billing service.")
            listener.a(u.d)
        } else if (client.a == 3) {
            zzb.zzn("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            listener.a(u.l)
        } else {
            // register the purchases receiver and bind the Play Store billing service
            client.a = 1
            val broadcastManager = client.d
            val receiver = broadcastManager.b
            val context = broadcastManager.a
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            if (!receiver.c) {
                context.registerReceiver(receiver.d.b, filter)
                receiver.c = true
            }
            zzb.zzm("BillingClient", "Starting in-app billing setup.")
            client.g_4 = t(client, listener)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            val services = client.e.packageManager.queryIntentServices(intent, 0)
            if (services != null && services.isNotEmpty()) {
                val serviceInfo = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    if ("com.android.vending" == packageName && name != null) {
                        val component = ComponentName(packageName, name)
                        val bindIntent = Intent(intent)
                        bindIntent.component = component
                        bindIntent.putExtra("playBillingLibraryVersion", client.b)
                        if (client.e.bindService(bindIntent, client.g_4, 1)) {
                            zzb.zzm("BillingClient", "Service was bonded successfully.")
                            return
                        }
                        zzb.zzn("BillingClient", "Connection to Billing service is blocked.")
                    } else {
                        zzb.zzn("BillingClient", "The device doesn't have valid Play Store.")
                    }
                }
            }
            client.a = 0
            zzb.zzm("BillingClient", "Billing service unavailable on device.")
            listener.a(u.c)
        }
    }

    fun getPurchaseState() = if (purchases.isNullOrEmpty()) AdSession.NO_PURCHASE else AdSession.PURCHASED

    fun onSkuDetailsResponse(callback: (List<SkuDetails>, Boolean) -> Unit, result: h_2, skuDetails: List<SkuDetails>?) {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        scope.launch {
            if (result.a_4 == 0) {
                callback(skuDetails ?: emptyList(), true)
            } else {
                callback(emptyList(), false)
            }
        }
    }


    fun onPurchasesProcessed(callback: (() -> Unit)?, result: h_2, list: List<Purchase>?) {
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        processPurchases(result, list)
        if (callback != null) {
            scope.launch {
                callback()
            }
        }
    }

    fun queryPurchasesAsync(callback: (() -> Unit)?) {
        val type = TextDecoder.decodeString("")
        val listener = Function0Listener(callback)
        val client = billingClient as d
        if (!client.a()) {
            listener.a(u.l, zzu.zzh())
        } else if (TextUtils.isEmpty(type)) {
            zzb.zzn("BillingClient", "Please provide a valid product type.")
            listener.a(u.g, zzu.zzh())
        } else if (client.f(p_2(client, type, listener), 30000L, f0(listener), client.b()) == null) {
            listener.a(client.d(), zzu.zzh())
        }
    }
}
