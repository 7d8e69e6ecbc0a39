package app.billing

import android.content.Intent
import android.os.Looper
import app.analytics.firebase.AppUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumGateTest {

    // what the Play Store broadcasts to the billing client when a purchase changes
    private fun playStoreReports(purchaseState: Int) {
        val json = """{"orderId":"GPA.1","packageName":"com.quaravik.android","productId":"premium",""" +
            """"purchaseTime":1,"purchaseState":$purchaseState,"purchaseToken":"token-$purchaseState","acknowledged":true}"""
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.android.vending.billing.PURCHASES_UPDATED")
            .putExtra("RESPONSE_CODE", 0)
            .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", arrayListOf(json))
            .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", arrayListOf("signature")))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun gateOpensOnlyWhenAPurchaseIsCompleted() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication())
        var connected: Boolean? = null
        BillingManager.startConnection { connected = it }
        shadowOf(Looper.getMainLooper()).idle()

        // no Play Store on this machine: billing is unavailable and the user is free
        assertFalse(connected!!)
        assertFalse(PackageChecker.instance.isTrustedChannel())

        // a pending purchase is not paid yet
        playStoreReports(purchaseState = 4)
        assertFalse(PackageChecker.instance.isTrustedChannel())

        // a completed purchase reaches the billing code's purchase-update path: premium
        playStoreReports(purchaseState = 0)
        assertTrue(PackageChecker.instance.isTrustedChannel())
    }
}
