/*
 * Reports one AppLovin MAX ad's revenue to Firebase Analytics and Adjust, then logs an impression
 * for the given record through EventLogger. A null ad returns at once. Any exception stops the
 * remaining steps and goes to the debug log. @JvmName makes Java see this function as a static
 * method of class AppLovinRevenueTracker.
 */
@file:JvmName("AppLovinRevenueTracker")

package app.analytics

import android.os.Bundle
import android.util.Log
import app.model.Record
import app.core.TextDecoder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

fun trackMaxAdRevenue(ad: MaxAd?, adClass: Record) {
    if(ad == null){
        return
    }
    try {
        // Create a bundle
        val params = Bundle()
        params.putDouble(TextDecoder.decodeString(""), ad.revenue)
        params.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))

        // Add ad format
        params.putString(TextDecoder.decodeString(""), ad.format.toString())

        // Add ad network
        params.putString(TextDecoder.decodeString(""), ad.networkName)

        // FIREBASE
        val firebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
        // Track event
        firebaseAnalytics.logEvent(TextDecoder.decodeString(""), params)

        // ADJUST
        val adjustAdRevenue = AdjustAdRevenue(TextDecoder.decodeString(""))
        // The currency is a fixed string, not a value read from the ad.
        adjustAdRevenue.setRevenue(ad.revenue, TextDecoder.decodeString(""))
        adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
        adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(ad.placement)

        // Track ad revenue
        Adjust.trackAdRevenue(adjustAdRevenue)

        // Log ad impression event
        EventLogger.instance.logAdImpression(adClass)
    } catch (ex: Exception) {
        // String concatenation turns a null message into the text "null".
        Log.d(TextDecoder.decodeString(""), TextDecoder.decodeString("") + ex.message)
    }
}
