/*
 * Logs an analytics event carrying one string parameter. It then tries to open the purchase
 * screen, tagged with the AUTO_CLEAN purchase source.
 */
package app.ixnevio

import android.app.Activity
import android.content.Intent
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.billing.PackageChecker
import app.core.TextDecoder as StringDecoder
import app.util.text.StringUtils
import com.quaravik.android.autoclean.AutoCleanActivity
import com.quaravik.android.billing.IAPActivity

class AutoCleanIapAction(
    val activity: AutoCleanActivity
) : () -> Unit {

    override fun invoke() {
        val locationValue = StringDecoder.decodeString("")
        val bundle = StringUtils.newBundleFor("")
        bundle.putString(StringDecoder.decodeString(""), locationValue)
        FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decodeString(""), bundle)
        startIapActivity(activity, PurchaseSource.AUTO_CLEAN)
    }

    /**
     * Does nothing unless isAppInstalled is true and isTrustedChannel is false. Otherwise the
     * PurchaseSource enum goes to IAPActivity as an intent extra.
     */
    private fun startIapActivity(context: Activity, purchaseValue: PurchaseSource) {
        if (PackageChecker.instance.isAppInstalled
            && !PackageChecker.instance.isTrustedChannel
        ) {
            val intent = Intent(context, IAPActivity::class.java)
            intent.putExtra(StringDecoder.decodeString(""), purchaseValue)
            context.startActivity(intent)
        }
    }
}
