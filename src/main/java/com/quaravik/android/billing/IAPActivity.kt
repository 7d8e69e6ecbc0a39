package com.quaravik.android.billing

import android.os.Bundle
import android.text.format.DateUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.base.ActivityRoutes
import app.base.Prefs
import app.billing.BillingManager
import app.billing.BuyFlowLauncher
import app.billing.ChangeListener
import app.billing.PackageChecker
import app.billing.PurchaseResultHandler
import app.billing.SkuDetailsQuery
import app.core.ResourceIds
import app.notification.LaunchRouter
import com.android.billingclient.api.SkuDetails
import com.quaravik.android.R
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * The premium purchase screen: the benefits, the price of the configured SKU, the buy flow.
 * Opened from the splash, the result page and the auto-clean dialog (the entrance is passed as
 * an [EntranceType] extra). Premium is granted only by a completed purchase that reaches
 * [BillingManager] through its purchase-update path.
 */
class IAPActivity : AppCompatActivity() {

    /** Where the screen was opened from. */
    enum class EntranceType : Serializable {
        SPLASH, RESULT, AUTO_CLEAN;

        companion object {
            @JvmField
            val Splash = SPLASH
        }
    }

    /** The entrance under the name the result page uses. */
    object Source {
        @JvmField
        val RESULT = EntranceType.RESULT
    }

    var entrance: EntranceType? = null
        private set

    var skuDetails: SkuDetails? = null
        private set

    // set while a buy flow is open: the next purchase update answers it
    private var buying = false

    private val skuListener: (SkuDetails?) -> Unit = { details -> showSkuDetails(details) }

    private val buyListener: (Boolean) -> Unit = { launched ->
        if (!launched) {
            buying = false
            PurchaseResultHandler(this)(false)
        }
    }

    private val purchaseListener = ChangeListener { _ ->
        if (buying) {
            buying = false
            PurchaseResultHandler(this)(PackageChecker.instance.isTrustedChannel())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap)
        val extras = intent.extras
        entrance = extras?.keySet()?.firstNotNullOfOrNull { extras.get(it) as? EntranceType }
        countShown()

        findViewById<TextView>(ResourceIds.vw_premium).setOnClickListener { buy() }
        findViewById<android.view.View>(ResourceIds.iv_close).setOnClickListener { close() }
        BillingManager.listeners.add(purchaseListener)
        BillingManager.startConnection(SkuDetailsQuery(WeakReference(skuListener)))
    }

    override fun onDestroy() {
        BillingManager.listeners.remove(purchaseListener)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        close()
    }

    /** Today's count of shown purchase screens and the time of the last one. */
    private fun countShown() {
        val today = DateUtils.isToday(Prefs.getLong(KEY_SHOWN_TIME, 0L))
        val times = if (today) Prefs.getInt(KEY_SHOWN_TIMES, 0) else 0
        Prefs.putInt(KEY_SHOWN_TIMES, times + 1)
        Prefs.putLong(KEY_SHOWN_TIME, System.currentTimeMillis())
    }

    private fun showSkuDetails(details: SkuDetails?) {
        if (isFinishing || isDestroyed) return
        skuDetails = details
        val price = findViewById<TextView>(ResourceIds.tv_premium_desc)
        if (details == null) {
            price.setText(R.string.iap_price_unavailable)
        } else {
            price.text = details.price
        }
    }

    private fun buy() {
        val details = skuDetails
        if (details == null) {
            PurchaseResultHandler(this)(false)
            return
        }
        buying = true
        BillingManager.startConnection(BuyFlowLauncher(this, details, WeakReference(buyListener)))
    }

    /** Leaves the screen: the splash entrance goes on to the home screen, the others back. */
    fun close() {
        if (entrance == EntranceType.SPLASH) {
            LaunchRouter.launchMain(this, ActivityRoutes.HOME)
        }
        finish()
    }

    companion object {
        private const val KEY_SHOWN_TIME = "iap_shown_time"
        private const val KEY_SHOWN_TIMES = "iap_shown_times"

        @JvmStatic
        fun handlePurchaseSuccess(activity: IAPActivity) {
            activity.close()
        }
    }
}
