/*
 * Reports device facts to analytics. On a large or extra-large screen it logs one internal event
 * and returns. Otherwise it fills a data object, works out whether the SIM operator or the locale
 * country matches fixed values, adds three remote-config values and hands the object on. It then
 * logs one event carrying the payload and those values. Building that event blocks the calling
 * thread while a stored boolean is loaded.
 */
package app.device

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.base.BooleanPrefLoader
import app.core.decodeString
import app.util.text.StringUtils
import java.util.Locale
import kotlinx.coroutines.runBlocking
import r.e.a.b

object DeviceReporter {

    @JvmStatic
    fun report(application: Application, payload: String) {
        "".decodeString()
        "".decodeString()

        // runCatching falls back to false, so a failure reading the configuration counts as a
        // phone. The size constants ascend, so LARGE or XLARGE gives true and SMALL or NORMAL
        // gives false.
        val isTablet = runCatching {
            val size = application.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            size >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }.getOrDefault(false)

        // Tablets log their event and leave before any region or remote-config work is done.
        if (isTablet) {
            val location = StringUtils.decodeFirst("", "", "")
            val analytics = FirebaseAnalyticsHelper.instance
            "".decodeString()
            analytics.logInternalEvent(location, null)
            "".decodeString()
            return
        }

        val deviceData = b().apply {
            a = "".decodeString()
            b = 5.0
            c = true
            d = "".decodeString()
        }

        // From API 24 (N) the first entry of the locale list is used, and older releases read the
        // deprecated single locale; a null or empty country becomes an empty string.
        val country = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            application.resources.configuration.locales[0].country
        } else {
            @Suppress("DEPRECATION")
            application.resources.configuration.locale.country
        }.let { if (TextUtils.isEmpty(it)) "" else it }

        val telephonyManager = application.getSystemService("".decodeString()) as TelephonyManager

        // Any exception while reading simOperator leaves the operator empty rather than aborting
        // the report.
        val operator = try {
            telephonyManager.simOperator.also { "".decodeString() }
        } catch (e: Exception) {
            ""
        }

        val hasOperator = operator.contains("".decodeString()) || operator.contains("".decodeString())
        // The country check runs only when neither operator substring matched. Upper-casing with
        // Locale.US keeps the comparison independent of the device locale.
        val matchesRegion = hasOperator || run {
            "".decodeString()
            val locale = Locale.US
            "".decodeString()
            val upperCountry = country.uppercase(locale)
            "".decodeString()
            TextUtils.equals(upperCountry, "".decodeString())
        }

        deviceData.apply {
            e = if (matchesRegion) "".decodeString() else null
            f = RemoteConfigHelper.instance.getBoolean("".decodeString())
            g = RemoteConfigHelper.instance.getBoolean("".decodeString())
            h = RemoteConfigHelper.instance.getStringWithDefault("".decodeString())
        }

        // The object is handed on only after every field above is set, and before the event is
        // logged.
        r.e.a.c.e_2.b(deviceData)

        val analytics = FirebaseAnalyticsHelper.instance
        analytics.logEvent("".decodeString(), Bundle().apply {
            putString("".decodeString(), payload)
            val flagParam = "".decodeString()
            val flagKey = "".decodeString()
            val flag = StringUtils.newBooleanRef("")
            // runBlocking blocks the calling thread until BooleanPrefLoader completes, so
            // flag.element is read only after the load.
            runBlocking(block = BooleanPrefLoader(flag, flagKey, false, null))
            putString(
                StringUtils.putStringThenDecode(if (flag.element) "" else "", this, flagParam, ""),
                deviceData.f.toString()
            )
            // The remote-config booleans are sent as text via toString, giving "true" or "false".
            putString("".decodeString(), deviceData.g.toString())
            putString("".decodeString(), deviceData.h)
        })

        "".decodeString()
    }
}
