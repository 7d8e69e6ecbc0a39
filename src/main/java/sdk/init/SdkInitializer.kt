package sdk.init

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import ad.applovin.AppLovinInitLogger
import ad.google.GoogleAdsInitializer
import app.analytics.EventLogger
import app.core.TextDecoder
import com.applovin.sdk.AppLovinSdk
import sdk.lifecycle.ActivityHelper
import sdk.tracking.AnalyticsSender
import java.util.UUID

/**
 * Stores the application context and settings, registers activity lifecycle callbacks
 * and initializes the ad SDK selected by the mode.
 *
 * Modes:
 * - 0 and any unknown value — [GoogleAdsInitializer]
 * - 1 — nothing is initialized here
 * - 2 — AppLovin
 */
object SdkInitializer {

    lateinit var appContext: Context
    // no sink until initialize() sets one: events before that go nowhere
    var config: AnalyticsSender = AnalyticsSender { _, _ -> }
    @JvmField
    var initMode: Int = 0

    @JvmStatic
    fun initialize(context: Context, mode: Int, cfg: AnalyticsSender) {
        appContext = context.applicationContext
        config = cfg
        initMode = mode

        // Register activity lifecycle callbacks
        ActivityHelper.instance.init(appContext)

        // Initialize SDKs based on mode
        when (mode) {
            0 -> {
                GoogleAdsInitializer.INSTANCE.initialize(appContext)
            }
            1 -> {
                // Nothing is initialized in this mode
            }
            2 -> {
                initAppLovin()
            }
            else -> {
                GoogleAdsInitializer.INSTANCE.initialize(appContext)
            }
        }
    }

    /**
     * Logs an analytics event for the start and initializes the AppLovin SDK.
     */
    private fun initAppLovin() {
        try {
            val sessionId = UUID.randomUUID().toString()

            // Analytics event logging
            val data = Bundle()
            data.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
            data.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
            data.putString(TextDecoder.decodeString(""), sessionId)
            data.putString(TextDecoder.decodeString(""), AppLovinInitLogger.eventName)
            EventLogger.instance.dispatch(data)

            val initStartTimeMillis = SystemClock.uptimeMillis()

            // Initialize AppLovin SDK
            AppLovinSdk.getInstance(appContext)
                .setMediationProvider(TextDecoder.decodeString(""))
            AppLovinSdk.getInstance(appContext).initializeSdk {
                AppLovinInitLogger.logInitialized(initStartTimeMillis, sessionId, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
