/*
 * Entry activity that other apps or notifications start in order to open one of the app's screens.
 * onCreate first checks the splash activity. It then reads a route from the launching intent
 * through IntentFactory.extract and LaunchRouter.handledRoute and dispatches on it. Tool routes
 * open their screen. Shortcut and home routes go to the splash or main screen. Toolbar routes may
 * register a notification widget item and log an event. Reminder routes log an event chosen by
 * DiskUsageMonitor. The activity sets no content view and finishes itself after dispatching.
 */
package com.quaravik.android.notify

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.text.StringUtils
import app.core.TextDecoder
import app.base.ActivityRoutes
import app.base.ActivityRoutes.*
import app.notification.DiskUsageMonitor
import app.notification.IntentFactory
import app.notification.LaunchRouter
import app.notification.NotificationWidget
import app.notification.UsageTracker
import app.security.core.notification.WidgetItem
import app.analytics.firebase.AppUtils.checkSplashActivity
import app.analytics.events.AnalyticsEvents
import app.analytics.firebase.FirebaseAnalyticsHelper
import com.quaravik.android.splash.SplashActivity

/**
 *
 * 外部アプリからモバイルセキュリティアプリを起動するためのアクティビティ
 *
 */
class OutsideDispatcherActivity : AppCompatActivity() {

    /**
     *
     * アクティビティを生成するメソッド
     *
     * @param savedInstanceState アクティビティの以前の状態
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run before any other work is done with the activity.
        super.onCreate(savedInstanceState)
        // Called before the route is read, so whatever splash handling it does happens ahead of
        // the dispatch below.
        checkSplashActivity(this)

        // action is null when IntentFactory.extract returns null, and a null action reaches the
        // else branch.
        val action = IntentFactory.extract(intent)?.let { LaunchRouter.handledRoute(it) }

        // 遷移先ごとに画面の起動とイベント送信を振り分ける
        when (action) {
            // These five tool routes open their screen first and then log the default event.
            TOOL_JUNK_CLEAN, TOOL_BOOST, TOOL_CPU_COOLER, TOOL_BATTERY, TOOL_APP_MANAGER -> {
                LaunchRouter.openRoute(this, action)
                AnalyticsEvents.logDefaultEvent()
            }

            // Antivirus and Wi-Fi open their screen but, unlike the other tool routes, log no
            // event here.
            TOOL_ANTIVIRUS, TOOL_WIFI -> {
                LaunchRouter.openRoute(this, action)
            }

            // The clean shortcut goes through SplashActivity instead of LaunchRouter and hands the
            // route on.
            SHORTCUT_CLEAN -> SplashActivity.launch(this, action)

            // The home shortcut opens the main screen with the route and logs nothing.
            SHORTCUT_HOME -> {
                LaunchRouter.launchMain(this, action)
            }

            // Registers the running-apps item on the notification widget before opening the
            // screen. It then logs an event whose bundle is built the same way as in the other
            // toolbar branches.
            TOOLBAR_RUNNING_APPS -> {
                NotificationWidget.register(this, WidgetItem.RUNNING_APPS)
                LaunchRouter.openRoute(this, action)
                val keyPrefix = TextDecoder.decodeString("")
                val groupPrefix = StringUtils.decodeFirst("", "", "")
                val bundle = Bundle().apply {
                    StringUtils.putEncodedPairFirst("", this, keyPrefix, "", groupPrefix)
                }
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }

            // Same sequence as running apps, with the memory widget item.
            TOOLBAR_MEMORY -> {
                NotificationWidget.register(this, WidgetItem.MEMORY)
                LaunchRouter.openRoute(this, action)
                val keyPrefix = TextDecoder.decodeString("")
                val groupPrefix = StringUtils.decodeFirst("", "", "")
                val bundle = Bundle().apply {
                    StringUtils.putEncodedPairFirst("", this, keyPrefix, "", groupPrefix)
                }
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }

            // Same sequence again, with the battery widget item.
            TOOLBAR_BATTERY -> {
                NotificationWidget.register(this, WidgetItem.BATTERY)
                LaunchRouter.openRoute(this, action)
                val keyPrefix = TextDecoder.decodeString("")
                val groupPrefix = StringUtils.decodeFirst("", "", "")
                val bundle = Bundle().apply {
                    StringUtils.putEncodedPairFirst("", this, keyPrefix, "", groupPrefix)
                }
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }

            // Clean opens its screen and logs the bundle event but registers no widget item.
            TOOLBAR_CLEAN -> {
                LaunchRouter.openRoute(this, action)
                val keyPrefix = TextDecoder.decodeString("")
                val groupPrefix = StringUtils.decodeFirst("", "", "")
                val bundle = Bundle().apply {
                    StringUtils.putEncodedPairFirst("", this, keyPrefix, "", groupPrefix)
                }
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }

            // Home goes to the main screen through launchMain rather than openRoute, then logs the
            // same style of event.
            TOOLBAR_HOME -> {
                LaunchRouter.launchMain(this, action)
                val keyPrefix = TextDecoder.decodeString("")
                val groupPrefix = StringUtils.decodeFirst("", "", "")
                val bundle = Bundle().apply {
                    StringUtils.putEncodedPairFirst("", this, keyPrefix, "", groupPrefix)
                }
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }

            // Settings and more also use launchMain and log no event.
            TOOLBAR_SETTINGS, TOOLBAR_MORE -> {
                LaunchRouter.launchMain(this, action)
            }

            // Only this reminder calls UsageTracker.refresh, and it does so before opening the
            // screen and reading DiskUsageMonitor.
            REMINDER_JUNK_CLEAN -> {
                UsageTracker.refresh()
                LaunchRouter.openRoute(this, action)
                // When isStatusOk is true, a plain named event is logged; otherwise the event
                // carries an extra decoded value.
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            // Each remaining reminder route opens its screen and then logs one of the two events
            // chosen by DiskUsageMonitor.isStatusOk, as above.
            REMINDER_BOOST -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            REMINDER_ANTIVIRUS -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            // The CPU cooler reminder follows the same open-then-log pattern.
            REMINDER_CPU_COOLER -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            REMINDER_BATTERY -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            REMINDER_APP_MANAGER -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            REMINDER_WIFI -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            // App install and uninstall reminders follow the same pattern, with their own event
            // names.
            REMINDER_APP_INSTALL -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            REMINDER_APP_UNINSTALL -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            // The charging reminder follows the same pattern.
            REMINDER_CHARGING -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            // The storage reminder is the last named route; anything else falls to the else
            // branch.
            REMINDER_STORAGE -> {
                LaunchRouter.openRoute(this, action)
                when (DiskUsageMonitor.isStatusOk()) {
                    true -> AnalyticsEvents.logNamedEvent(TextDecoder.decodeString(""))
                    else -> AnalyticsEvents.logNamedEventWithValue(TextDecoder.decodeString(""),
                        TextDecoder.decodeString(""))
                }
            }

            else -> {
                // every other route a producer sends (mapped by LaunchRouter.handledRoute) opens its screen
                if (action != null) LaunchRouter.openRoute(this, action)
                // clickSource comes from the intent extra named by IntentFactory.ACTION_TAG. If
                // that extra is absent it is null, and the comparison below is false.
                val clickSource = intent?.getStringExtra(IntentFactory.ACTION_TAG)

                // This check runs whether or not action was null. On a match, the clean shortcut
                // route is launched through SplashActivity and an event is logged.
                if (clickSource == TextDecoder.decodeString("")) {
                    val defaultActivityRoutes = ActivityRoutes.SHORTCUT_CLEAN
                    SplashActivity.launch(this, defaultActivityRoutes)

                    val dynamicValue = TextDecoder.decodeString("")

                    // StringUtils.newBundleFor supplies the base bundle, and the decoded value is
                    // added to it under a decoded key.
                    val bundle = StringUtils.newBundleFor("").apply {
                        putString(TextDecoder.decodeString(""), dynamicValue)
                    }

                    val event = TextDecoder.decodeString("")

                    // The event name and the bundle are both decoded before logging.
                    FirebaseAnalyticsHelper.logEvent(event, bundle)
                }
            }
        }

        // finish runs after every branch, including when no route matched, so the activity closes
        // as soon as it has dispatched.
        finish()
    }

}
