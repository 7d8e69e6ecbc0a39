package com.quaravik.android

import android.app.Application
import android.content.pm.ApplicationInfo
import app.scan.ScanServiceManager

class App : Application() {

    /** Splash refreshes the status (toolbar) notification only while this is on. */
    var notificationWidgetEnabled = true

    /** Shown as protected / unprotected in the status notification. */
    var protectionActive = false

    var flashlightOn = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Contexts that nothing else sets.
        ScanServiceManager.appContext = this
    }

    companion object {
        @JvmStatic
        var instance: App? = null

        /** Set by the splash: true until the user has agreed to the first-start consent. */
        @JvmStatic
        var isNewUser = false

        /** A debuggable build: the ad code then asks for its test units as well. */
        @JvmStatic
        val debugMode: Boolean
            get() = instance?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false

        /** The result page loads from two ad-unit lists instead of one (debug builds). */
        @JvmStatic
        val extendedSources: Boolean
            get() = debugMode

        /** The deferred start-up work, run once the main thread is idle after `onCreate` ([app.core.AppInitAction]). */
        @JvmStatic
        fun initialize(app: App) {
        }
    }
}
