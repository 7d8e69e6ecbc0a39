package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import g.c.a.a.a0
import g.c.a.a.c0
import g.c.a.a.u
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import android.os.Bundle
import app.core.TextDecoder

// Validates the SKU, builds the purchase request, starts the billing activity
// and reports whether the flow was launched.
internal class BuyFlowLauncher(
    private val activity: Activity,
    private val skuDetails: SkuDetails,
    private val listenerRef: WeakReference<(Boolean) -> Unit>,
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        val onResult = WeakBooleanCallback(listenerRef)
        val detailsList = ArrayList<SkuDetails?>()
        detailsList.add(skuDetails)
        if (detailsList.isEmpty()) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (detailsList.contains(null)) {
            throw IllegalArgumentException("SKU cannot be null.")
        }
        if (detailsList.size > 1) {
            val first = detailsList[0]!!
            val type = first.a()
            val size = detailsList.size
            for (i in 0 until size) {
                val detail = detailsList[i]!!
                if (type != "play_pass_subs" && detail.a() != "play_pass_subs" && type != detail.a()) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val packageName = first.b()
            val size1 = detailsList.size
            for (i in 0 until size1) {
                val detail = detailsList[i]!!
                if (type != "play_pass_subs" && detail.a() != "play_pass_subs" && packageName != detail.b()) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        val params = g.c.a.a.g_2()
        params.a = !detailsList[0]!!.b().isEmpty()
        params.b = null
        params.d = null
        params.c = null
        params.e = 0
        params.g = ArrayList(detailsList)
        params.h = false
        params.f = zzu.zzh()
        TextDecoder.decodeString("")
        val client = BillingManager.billingClient as g.c.a.a.d

        val result: g.c.a.a.h_2 = run launch@{
            if (!client.a()) {
                return@launch u.l.also { client.c(it) }
            }
            val skuList = ArrayList<SkuDetails>()
            skuList.addAll(params.g)
            val productParamsList = params.f
            val details = zzz.zza(skuList, null) as SkuDetails
            val productParams = zzz.zza(productParamsList, null) as g.c.a.a.f_2?
            val productId = details.b.optString("productId")
            val productType = details.a()
            if (productType == "subs" && !client.h) {
                zzb.zzn("BillingClient", "Current client doesn't support subscriptions.")
                return@launch u.n.also { client.c(it) }
            }
            val hasExtraParams = params.h || params.b != null || params.d != null || params.e != 0 || params.a
            if (hasExtraParams && !client.k) {
                zzb.zzn("BillingClient", "Current client doesn't support extra params for buy intent.")
                return@launch u.h.also { client.c(it) }
            }
            if (skuList.size > 1 && !client.p) {
                zzb.zzn("BillingClient", "Current client doesn't support multi-item purchases.")
                return@launch u.o.also { client.c(it) }
            }
            if (!productParamsList.isEmpty() && !client.q) {
                zzb.zzn("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                return@launch u.q.also { client.c(it) }
            }
            val alternativeBilling = client.s
            if (alternativeBilling && !client.k) {
                zzb.zzn("BillingClient", "Current client doesn't support alternative billing.")
                return@launch u.r.also { client.c(it) }
            }

            val future: Future<*>?
            if (client.k) {
                val bundle = zzb.zzf(params, client.l, client.r, alternativeBilling, client.b)
                if (!skuList.isEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val offerIds = ArrayList<String>()
                    val offerTypes = ArrayList<Int>()
                    val serializedDocids = ArrayList<String>()
                    var hasOfferIdToken = false
                    var hasOfferId = false
                    var hasOfferType = false
                    var hasSerializedDocid = false
                    for (item in skuList) {
                        if (!item.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(item.b.optString("skuDetailsToken"))
                        }
                        var offerIdToken = item.b.optString("offerIdToken")
                        if (offerIdToken.isEmpty()) {
                            offerIdToken = item.b.optString("offer_id_token")
                        }
                        val offerId = item.b.optString("offer_id")
                        val offerType = item.b.optInt("offer_type")
                        val serializedDocid = item.b.optString("serializedDocid")
                        offerIdTokens.add(offerIdToken)
                        hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                        offerIds.add(offerId)
                        hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                        offerTypes.add(offerType)
                        hasOfferType = hasOfferType or (offerType != 0)
                        hasSerializedDocid = hasSerializedDocid or !TextUtils.isEmpty(serializedDocid)
                        serializedDocids.add(serializedDocid)
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (hasOfferIdToken) {
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    }
                    if (hasOfferId) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                    }
                    if (hasOfferType) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                    }
                    if (hasSerializedDocid) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids)
                    }
                    if (skuList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuList.size - 1)
                        for (i in 1 until skuList.size) {
                            additionalSkus.add(skuList[i].b.optString("productId"))
                            additionalSkuTypes.add(skuList[i].a())
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    val additionalSkus = ArrayList<String>(productParamsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(productParamsList.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    if (productParamsList.size > 0) {
                        val firstParams = productParamsList[0] as g.c.a.a.f_2
                        throw NullPointerException()
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                    return@launch u.p.also { client.c(it) }
                }
                val hasPackageName: Boolean
                if (!TextUtils.isEmpty(details.b())) {
                    bundle.putString("skuPackageName", details.b())
                    hasPackageName = true
                } else {
                    if (productParams != null) {
                        throw NullPointerException()
                    }
                    hasPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                val intent = activity.intent
                if (intent == null) {
                    zzb.zzn("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName,
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                val flowVersion = when {
                    client.q && !productParamsList.isEmpty() -> 17
                    client.o && hasPackageName -> 15
                    client.l -> 9
                    params.h -> 7
                    else -> 6
                }
                future = client.f(a0(client, flowVersion, productId, productType, params, bundle), 5000L, null, client.c)
            } else {
                future = client.f(c0(client, productId, productType), 5000L, null, client.c)
            }

            try {
                val response = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = zzb.zzb(response, "BillingClient")
                val debugMessage = zzb.zzj(response, "BillingClient")
                if (responseCode != 0) {
                    zzb.zzn("BillingClient", "Unable to buy item, Error response code: $responseCode")
                    val failure = g.c.a.a.h_2()
                    failure.a_4 = responseCode
                    failure.b = debugMessage
                    client.c(failure)
                    return@launch failure
                }
                val buyIntent = Intent(activity, ProxyBillingActivity::class.java)
                buyIntent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(buyIntent)
            } catch (e: TimeoutException) {
                zzb.zzo("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                return@launch u.m.also { client.c(it) }
            } catch (e: CancellationException) {
                zzb.zzo("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                return@launch u.m.also { client.c(it) }
            } catch (e: Exception) {
                zzb.zzo("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                return@launch u.l.also { client.c(it) }
            }
            u.k
        }
        if (result.a_4 == 0) onResult.invoke(true) else onResult.invoke(false)
    }
}
