/*
 * Passes a Google AdValue to Adjust as ad revenue.
 */
package app.analytics

import app.core.TextDecoder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue

object AdRevenueTracker {

    fun trackAdValue(adValue: AdValue) {
        val source = TextDecoder.decodeString("")
        val adjustAdRevenue = AdjustAdRevenue(source)
        // Micros are millionths of the currency unit, so 1500000 becomes 1.5.
        adjustAdRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
        Adjust.trackAdRevenue(adjustAdRevenue)
    }

    private val TAG = TextDecoder.decodeString("")

}
