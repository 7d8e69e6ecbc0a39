package com.quaravik.android

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.analytics.firebase.fetchAndActivateCoroutine
import app.async.IdleRunner
import app.async.PeriodicNotifier
import app.billing.BillingManager
import com.google.firebase.FirebaseApp
import app.core.ChangeObserver
import app.notice.ReminderManager
import app.startup.StartupLifecycle
import app.billing.ThrottledRefreshCallback
import app.billing.ThrottledRefreshLambda
import app.core.AppInitAction
import app.core.ConfigFlagListener
import app.core.TextDecoder
import app.lifecycle.ActivityTracker
import app.lifecycle.LifecycleRegistrar
import app.receiver2.BatteryReceiver
import app.receiver2.PackageChangeReceiver
import app.receiver2.PackageRemovedReceiver
import app.receiver2.PowerConnectionReceiver
import app.receiver2.ScreenStateReceiver
import app.receiver2.TimeTickReceiver
import app.receiver2.UserPresentReceiver
import app.scan.ScanServiceManager
import sdk.init.SdkInitializer
import sdk.tracking.AnalyticsSender
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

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
        AppUtils.setApplication(this)
        app.util2.AppUtils.globalApp = this
        app.util2.AppUtils.helper = app.clean.analytics.AnalyticsReporter.instance
        ScanServiceManager.appContext = this
        // The engine's antivirus service runs in its own process (":bv"): nothing more to start there.
        if (!AppUtils.mainProcessCheck) return
        FirebaseApp.initializeApp(this) // done already where the manifest's FirebaseInitProvider ran; the reminders read remote config

        if (!ActivityTracker.registered) {
            registerActivityLifecycleCallbacks(ActivityTracker.callbacks)
            ActivityTracker.registered = true
        }
        LifecycleRegistrar.requests // its static block registers its callbacks
        registerActivityLifecycleCallbacks(StartupLifecycle()) // package check and rule sync at the first screen
        BillingManager.listeners.add(ChangeObserver()) // a purchase schedules the auto clean
        // a remote flag turning on reports the device (ConfigFlagListener filters its own key)
        RemoteConfigHelper.listeners.getOrPut(TextDecoder.decrypt("")) { ArrayList() }.add(ConfigFlagListener(this))
        MainScope().launch { fetchAndActivateCoroutine {} }
        // ad SDK on the default network, its events to Firebase; premium state from Play Billing,
        // refreshed at most every 3 minutes
        SdkInitializer.initialize(this, SdkInitializer.initMode, AnalyticsSender { name, bundle -> FirebaseAnalyticsHelper.logEvent(name, bundle) })
        BillingManager.startConnection(ThrottledRefreshLambda)
        PeriodicNotifier.addListener(ThrottledRefreshCallback(Ref.LongRef()))
        IdleRunner(AppInitAction(this)).run()
    }

    private fun listen(receiver: BroadcastReceiver, vararg actions: String, scheme: String? = null) {
        val filter = IntentFilter().apply { actions.forEach { addAction(it) }; scheme?.let { addDataScheme(it) } }
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(receiver, filter)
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
            // System broadcasts the app follows while it runs (nothing in the manifest receives them).
            app.listen(TimeTickReceiver(), Intent.ACTION_TIME_TICK)
            app.listen(BatteryReceiver(), Intent.ACTION_BATTERY_CHANGED)
            app.listen(UserPresentReceiver(), Intent.ACTION_USER_PRESENT)
            app.listen(PowerConnectionReceiver(), Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED)
            app.listen(ScreenStateReceiver(), Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF)
            app.listen(PackageChangeReceiver(), Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, scheme = "package")
            app.listen(PackageRemovedReceiver(), Intent.ACTION_PACKAGE_REMOVED, scheme = "package")
            ReminderManager.instance() // reminders and pop-up scenes follow those broadcasts
            app.startService(Intent(app, MainService::class.java)) // scans each newly installed app
        }
    }
}
