/*
 * Routes notification, widget, shortcut and tool entries into the app's screens. openRoute,
 * reached through navigate and navigateRoute, uses stored boolean preferences, the install time
 * and remote config to decide between SplashActivity and going straight to MainActivity.
 * launchMain packs the route and a from-intent flag into extras. MainActivity hands its intent to
 * handleIntent, which reads the route back, opens the matching screen and passes the notification
 * routes on to dispatchRoute. handledRoute translates producer routes into routes these
 * dispatchers accept, so callers should pass routes through it before navigating.
 */
package app.notification

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateUtils
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.core.TextDecoder
import app.analytics.firebase.AppUtils
import app.analytics.firebase.RemoteConfigHelper
import app.base.ActivityRoutes
import app.base.BoolPrefSaver
import app.base.BooleanPrefLoader
import app.billing.PackageChecker
import app.boost.flow.BatterySaverMode
import app.notify.clean.NotificationCleanHelper
import app.receiver.CallbackReceiver
import app.receiver.RunBlockingAction
import app.receiver.TimestampFormatter
import app.receiver.UnregisterAction
import app.report.StringTable
import com.zenlenix.common.utils.ObserveOnDestroyObserver
import com.quaravik.android.R
import com.quaravik.android.antivirus.AntiVirusMainActivity
import com.quaravik.android.autoclean.AutoCleanReportActivity
import com.quaravik.android.boost.PhoneBoostActivity
import com.quaravik.android.clean.MireRiaMainActivity
import com.quaravik.android.clean.grant.PermissionScanActivity
import com.quaravik.android.cooler.CPUCoolerActivity
import com.quaravik.android.flashlight.FlashlightActivity
import com.quaravik.android.main.MainActivity
import com.quaravik.android.saver.BatterySaverActivity
import com.quaravik.android.splash.SplashActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

object LaunchRouter {
    /**
     * Extra key under which launchMain stores the route and handleIntent reads it back; both sides
     * must use this same field.
     */
    @JvmField
    val EXTRA_ROUTE = TextDecoder.decodeString("")
    /**
     * Extra key for the from-intent flag; only the clean branch of dispatchRoute reads it, to skip
     * the permission-scan detour.
     */
    @JvmField
    val EXTRA_FROM_INTENT = TextDecoder.decodeString("")

    /**
     * Starts MainActivity with the route as a Serializable extra, read back by handleIntent.
     * fromIntent defaults to false, and every call from openRoute passes false.
     */
    fun launchMain(activity: Activity, route: ActivityRoutes, fromIntent: Boolean = false) {
        val intent = Intent(activity, MainActivity::class.java).apply {
            putExtra(EXTRA_ROUTE, route)
            putExtra(EXTRA_FROM_INTENT, fromIntent)
        }
        activity.startActivity(intent)
    }

    /**
     * Returns false without starting anything when the route extra is absent, fails to read or
     * holds another type: runCatching turns a throwing read into null, and the as? cast turns a
     * wrong type into null. Otherwise the branch's value is returned. That is the
     * storage-permission state for clean screens, true for screens opened unconditionally, and
     * false for PIN_SHORTCUT and unmatched routes.
     */
    fun handleIntent(activity: MainActivity, intent: Intent): Boolean {
        val route = runCatching {
            // The suppression covers the single-argument getSerializableExtra, which newer SDKs
            // deprecate in favour of the typed overload.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_ROUTE) as? ActivityRoutes
        }.getOrNull() ?: return false
        return when (route) {
            // These routes forward the caller's flag from EXTRA_FROM_INTENT, which is false when
            // the extra is absent. In dispatchRoute the flag only changes the outcome for
            // NOTIFY_JUNK_CLEAN here.
            ActivityRoutes.NOTIFY_PHONE_BOOST,
            ActivityRoutes.NOTIFY_BATTERY_SAVER,
            ActivityRoutes.NOTIFY_JUNK_CLEAN,
            ActivityRoutes.NOTIFY_ANTIVIRUS,
            ActivityRoutes.NOTIFY_NOTIFICATION_CLEAN,
            ActivityRoutes.NOTIFY_FLASHLIGHT ->
                dispatchRoute(
                    activity,
                    route,
                    TextDecoder.decodeString(""),
                    intent.getBooleanExtra(EXTRA_FROM_INTENT, false)
                )

            // Same forwarding as the group above. NOTIFY_CACHE_CLEAN, NOTIFY_STORAGE_CLEAN and
            // NOTIFY_JUNK_FILES share the junk-clean branch in dispatchRoute, and NOTIFY_MAIN_PAGE
            // opens no new screen.
            ActivityRoutes.NOTIFY_BATTERY_USAGE,
            ActivityRoutes.NOTIFY_CACHE_CLEAN,
            ActivityRoutes.NOTIFY_STORAGE_CLEAN,
            ActivityRoutes.NOTIFY_MEMORY_BOOST,
            ActivityRoutes.NOTIFY_POWER_SAVING,
            ActivityRoutes.NOTIFY_JUNK_FILES,
            ActivityRoutes.NOTIFY_CPU_COOLER,
            ActivityRoutes.NOTIFY_APP_SCAN,
            ActivityRoutes.NOTIFY_MAIN_PAGE ->
                dispatchRoute(
                    activity,
                    route,
                    TextDecoder.decodeString(""),
                    intent.getBooleanExtra(EXTRA_FROM_INTENT, false)
                )

            // Virus and security scans pass fromIntent as false. dispatchRoute reads the flag only
            // in its clean branch, so here it changes nothing.
            ActivityRoutes.NOTIFY_VIRUS_SCAN ->
                dispatchRoute(activity, route, TextDecoder.decodeString(""), false)

            ActivityRoutes.NOTIFY_SECURITY_SCAN ->
                dispatchRoute(activity, route, TextDecoder.decodeString(""), false)

            // Permission is read before the clean screen starts, and the screen opens whether or
            // not it is granted. The caller learns the state only from the returned value.
            ActivityRoutes.JUNK_CLEAN -> {
                val granted = AppUtils.hasStoragePermission()
                MireRiaMainActivity.start(activity, TextDecoder.decodeString(""))
                granted
            }

            // The auto-clean report and result routes open AutoCleanReportActivity with true and
            // false respectively inside dispatchRoute.
            ActivityRoutes.NOTIFY_AUTO_CLEAN_REPORT ->
                dispatchRoute(activity, route, TextDecoder.decodeString(""), false)

            ActivityRoutes.NOTIFY_AUTO_CLEAN_RESULT ->
                dispatchRoute(activity, route, TextDecoder.decodeString(""), false)

            // The seven quick-tool routes reach the inner when, which picks each screen and its
            // mode. The inner else only satisfies exhaustiveness, because the outer branch admits
            // nothing else.
            ActivityRoutes.TOOL_CPU_COOLER,
            ActivityRoutes.TOOL_ANTIVIRUS,
            ActivityRoutes.TOOL_STORAGE_CLEAN,
            ActivityRoutes.TOOL_POWER_SAVING,
            ActivityRoutes.TOOL_JUNK_CLEAN,
            ActivityRoutes.TOOL_BATTERY_SAVER,
            ActivityRoutes.TOOL_PHONE_BOOST -> {
                when (route) {
                    ActivityRoutes.TOOL_PHONE_BOOST -> {
                        PhoneBoostActivity.start(activity, route)
                        true
                    }
                    ActivityRoutes.TOOL_JUNK_CLEAN -> {
                        val granted = AppUtils.hasStoragePermission()
                        MireRiaMainActivity.start(activity, TextDecoder.decodeString(""))
                        granted
                    }
                    // TOOL_BATTERY_SAVER opens BatterySaverActivity in TOOLBAR mode, while
                    // TOOL_POWER_SAVING opens the same activity in QUICK_TOOL mode.
                    // CPUCoolerActivity also takes a BatterySaverMode.
                    ActivityRoutes.TOOL_BATTERY_SAVER -> {
                        BatterySaverActivity.start(activity, BatterySaverMode.TOOLBAR)
                        true
                    }
                    ActivityRoutes.TOOL_CPU_COOLER -> {
                        CPUCoolerActivity.start(activity, BatterySaverMode.QUICK_TOOL)
                        true
                    }
                    ActivityRoutes.TOOL_ANTIVIRUS -> {
                        AntiVirusMainActivity.start(activity, TextDecoder.decodeString(""), false)
                        true
                    }
                    ActivityRoutes.TOOL_POWER_SAVING -> {
                        BatterySaverActivity.start(activity, BatterySaverMode.QUICK_TOOL)
                        true
                    }
                    ActivityRoutes.TOOL_STORAGE_CLEAN -> {
                        val granted = AppUtils.hasStoragePermission()
                        MireRiaMainActivity.start(activity, TextDecoder.decodeString(""))
                        granted
                    }
                    else -> false
                }
            }

            // Builds the PhoneBoostActivity intent by hand with one boolean extra set to true,
            // instead of using its start helper. The inner val intent shadows the method parameter
            // within this block.
            ActivityRoutes.BOOST_WITH_FLAG ->
                run {
                    val intent = Intent(
                        activity,
                        PhoneBoostActivity::class.java
                    ).apply {
                        putExtra(TextDecoder.decodeString(""), true)
                    }
                    activity.startActivity(intent)
                    true
                }

            ActivityRoutes.BOOST_ENTRY -> {
                PhoneBoostActivity.start(activity, route)
                true
            }

            // BOOST_SHORTCUT hands PhoneBoostActivity the PHONE_BOOST route, whereas BOOST_ENTRY
            // passes its own route.
            ActivityRoutes.BOOST_SHORTCUT -> {
                PhoneBoostActivity.start(activity, ActivityRoutes.PHONE_BOOST)
                true
            }

            // Gated by a remote-config boolean. A pin request is attempted only when that flag is
            // on and neither stored preference flag is set. The branch returns false in every
            // case, so callers treat it as not handled.
            ActivityRoutes.PIN_SHORTCUT -> {
                val formatter = TimestampFormatter.instance
                val key = TextDecoder.decodeString("")
                val enabled = RemoteConfigHelper.instance.getBoolean(key)
                if (enabled) {
                    // Asks once to pin a launcher shortcut to the splash screen
                    var key2 = TextDecoder.decodeString("")
                    // BooleanPrefLoader receives the ref, the key and a default of false, and the
                    // loaded result is read from shown.element afterwards. runBlocking blocks the
                    // calling thread until the load completes.
                    var shown = Ref.BooleanRef()
                    runBlocking(block = BooleanPrefLoader(shown, key2, false))
                    if (!shown.element) {
                        // The second lookup key comes from TimestampFormatter.stamp. The key that
                        // is saved below is derived the same way.
                        key2 = formatter.stamp(TextDecoder.decodeString(""))
                        shown = Ref.BooleanRef()
                        runBlocking(block = BooleanPrefLoader(shown, key2, false))
                        if (!shown.element) {
                            val key3 = formatter.stamp(TextDecoder.decodeString(""))
                            // The flag is written before the liveness check and before the
                            // request, so it is recorded even when no request follows.
                            runBlocking(block = BoolPrefSaver(key3, true))
                            // Receiver registration and the lifecycle observer both need this
                            // activity, so the whole request is skipped when it is no longer
                            // alive.
                            if (AppUtils.isActivityAlive(activity)) {
                                // The shortcut intent targets SplashActivity and is built on the
                                // application context, so the pinned shortcut holds no reference
                                // to this activity.
                                val shortcutIntent = Intent(
                                    AppUtils.getApplication(),
                                    SplashActivity::class.java
                                ).apply {
                                    putExtra(TextDecoder.decodeString(""), true)
                                    action = TextDecoder.decodeString("")
                                    addCategory(TextDecoder.decodeString(""))
                                    addCategory(TextDecoder.decodeString(""))
                                }
                                // The shortcut's icon comes from a literal resource id and its
                                // short label from R.string.app_name through AppUtils.getString2.
                                val shortcutInfo: ShortcutInfoCompat =
                                    ShortcutInfoCompat.Builder(
                                        AppUtils.getApplication(),
                                        TextDecoder.decodeString("")
                                    )
                                        .setIcon(
                                            IconCompat.createWithResource(
                                                AppUtils.getApplication(),
                                                2131231088
                                            )
                                        )
                                        .setShortLabel(
                                            AppUtils.getString2(
                                                R.string.app_name,
                                                null,
                                                1
                                            )
                                        )
                                        .setIntent(shortcutIntent)
                                        .build()
                                // One action string ties together the receiver filter, the
                                // broadcast PendingIntent and the intentSender given to the
                                // launcher, which sends that broadcast when the pin succeeds.
                                val callbackAction = TextDecoder.decodeString("")
                                val receiver = CallbackReceiver(RunBlockingAction)
                                // On API 33 and above the receiver is registered with
                                // RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach
                                // it. Older levels lack the flag and use the two-argument
                                // overload.
                                if (android.os.Build.VERSION.SDK_INT >= 33) activity.registerReceiver(receiver, IntentFilter(callbackAction), android.content.Context.RECEIVER_NOT_EXPORTED)
                                else activity.registerReceiver(
                                    receiver,
                                    IntentFilter(callbackAction)
                                )
                                // The receiver is unregistered through UnregisterAction when the
                                // activity is destroyed. The observer is attached only if the
                                // activity is still alive at this point.
                                val unregisterAction: UnregisterAction =
                                    UnregisterAction(
                                        activity,
                                        receiver
                                    )
                                if (AppUtils.isActivityAlive(activity)) {
                                    val observer: ObserveOnDestroyObserver =
                                        ObserveOnDestroyObserver(
                                            activity,
                                            unregisterAction
                                        )
                                    activity.lifecycle.addObserver(observer)
                                }
                                // A fresh request code from AppUtils.nextRequestCode stops this
                                // PendingIntent from matching an earlier one built on the same
                                // intent.
                                val pendingIntent = PendingIntent.getBroadcast(
                                    AppUtils.getApplication(),
                                    AppUtils.nextRequestCode(),
                                    Intent(callbackAction),
                                    AppUtils.getPendingIntentFlags()
                                )
                                // Both the Boolean result and any exception are discarded. Either
                                // way the receiver stays registered until the activity is
                                // destroyed.
                                runCatching {
                                    ShortcutManagerCompat.requestPinShortcut(
                                        AppUtils.getApplication(),
                                        shortcutInfo,
                                        pendingIntent.intentSender
                                    )
                                }
                            }
                        }
                    }
                }
                false
            }

            // Same handling as JUNK_CLEAN, TOOL_JUNK_CLEAN and TOOL_STORAGE_CLEAN: open the clean
            // screen and return the permission state.
            ActivityRoutes.JUNK_CLEAN_ENTRY -> {
                val granted = AppUtils.hasStoragePermission()
                MireRiaMainActivity.start(activity, TextDecoder.decodeString(""))
                granted
            }

            else -> false
        }
    }

    /**
     * navigate and navigateRoute are identical entry points onto openRoute.
     */
    fun navigate(activity: Activity, route: ActivityRoutes) = openRoute(activity, route)

    fun navigateRoute(activity: Activity, route: ActivityRoutes) = openRoute(activity, route)

    /**
     * The route a producer sends (home-screen widgets, status widget, pop-up scenes, push notifications,
     * install scan, auto clean) mapped onto the route the dispatch handles; routes already handled map to themselves.
     */
    @JvmStatic
    fun handledRoute(route: ActivityRoutes): ActivityRoutes = when (route) {
        // dashboard widget buttons: phone boost, junk clean, antivirus
        ActivityRoutes.MOBILE_SECURITY -> ActivityRoutes.TOOL_PHONE_BOOST
        // Tool targets fall into the else branch of openRoute, so they skip the splash checks and
        // go straight to launchMain.
        ActivityRoutes.REAL_TIME -> ActivityRoutes.TOOL_JUNK_CLEAN
        ActivityRoutes.APP_LOCKER -> ActivityRoutes.TOOL_ANTIVIRUS
        // status widget: app settings; progress widget: wallpaper
        ActivityRoutes.APP_SETTINGS -> ActivityRoutes.TOOLBAR_SETTINGS
        // TOOLBAR_SETTINGS and WALLPAPER_ANIM are listed neither in handleIntent nor in openRoute.
        // They reach MainActivity through launchMain, and handleIntent then returns false for
        // them.
        ActivityRoutes.WALLPAPER_MANAGE -> ActivityRoutes.WALLPAPER_ANIM
        // pop-up scene cards (TipFragment)
        ActivityRoutes.BOOST_NOW -> ActivityRoutes.NOTIFY_PHONE_BOOST
        ActivityRoutes.CPU_COOLER -> ActivityRoutes.NOTIFY_CPU_COOLER
        ActivityRoutes.MEMORY_BOOST -> ActivityRoutes.NOTIFY_MEMORY_BOOST
        ActivityRoutes.JUNK_CLEANER -> ActivityRoutes.NOTIFY_JUNK_CLEAN
        ActivityRoutes.ANTI_THEFT -> ActivityRoutes.NOTIFY_SECURITY_SCAN
        ActivityRoutes.BATTERY_OPTIMIZER -> ActivityRoutes.NOTIFY_BATTERY_SAVER
        // battery-saver guide button (GuideBatterySaverActivity)
        ActivityRoutes.BATTERY_SAVER -> ActivityRoutes.TOOL_BATTERY_SAVER
        ActivityRoutes.BATTERY_STATS -> ActivityRoutes.NOTIFY_BATTERY_USAGE
        ActivityRoutes.APP_LOCK, ActivityRoutes.INSTALL_MONITOR -> ActivityRoutes.NOTIFY_APP_SCAN
        // TOOL_WIFI is likewise unlisted in both dispatchers, so these two routes end in a false
        // result from handleIntent.
        ActivityRoutes.VPN_PROTECTION, ActivityRoutes.IP_CHANGER -> ActivityRoutes.TOOL_WIFI
        // pop-up scene cards (TipFragment2)
        ActivityRoutes.DESKTOP, ActivityRoutes.NEWS, ActivityRoutes.NEWS2 -> ActivityRoutes.NOTIFY_MAIN_PAGE
        ActivityRoutes.BATTERY, ActivityRoutes.CHARGE -> ActivityRoutes.NOTIFY_BATTERY_SAVER
        ActivityRoutes.BATTERY_COOLING -> ActivityRoutes.NOTIFY_CPU_COOLER
        ActivityRoutes.STORAGE -> ActivityRoutes.NOTIFY_STORAGE_CLEAN
        ActivityRoutes.MEMORY -> ActivityRoutes.NOTIFY_MEMORY_BOOST
        ActivityRoutes.BATTERY_STATUS -> ActivityRoutes.NOTIFY_POWER_SAVING
        // push notifications (NotifyActions, ReminderManager)
        ActivityRoutes.MAIN, ActivityRoutes.STATUS, ActivityRoutes.SCENE -> ActivityRoutes.NOTIFY_MAIN_PAGE
        ActivityRoutes.PROGRESS -> ActivityRoutes.NOTIFY_JUNK_FILES
        ActivityRoutes.DELAY, ActivityRoutes.APP_REMOVED -> ActivityRoutes.NOTIFY_JUNK_CLEAN
        ActivityRoutes.APP_INSTALLED, ActivityRoutes.INSTALL_SAFE -> ActivityRoutes.NOTIFY_APP_SCAN
        ActivityRoutes.CHARGING -> ActivityRoutes.NOTIFY_BATTERY_SAVER
        // install scan (MainService) and auto clean (AutoCleanScheduler)
        ActivityRoutes.INSTALL_RISK -> ActivityRoutes.NOTIFY_VIRUS_SCAN
        // AUTO_SCAN opens the result view (flag false) and AUTO_CLEAN the report view (flag true)
        // of AutoCleanReportActivity.
        ActivityRoutes.AUTO_SCAN -> ActivityRoutes.NOTIFY_AUTO_CLEAN_RESULT
        ActivityRoutes.AUTO_CLEAN -> ActivityRoutes.NOTIFY_AUTO_CLEAN_REPORT
        else -> route
    }

    /**
     * True when a remote-config integer is non-zero. openRoute sends a notification route to
     * SplashActivity only when this is true and its second stored flag is false.
     */
    fun hasPendingCount(): Boolean {
        val key = TextDecoder.decodeString("")
        return RemoteConfigHelper.instance.getInt(key) != 0
    }

    /**
     * Starts the screen for a notification route. file is used only by the clean branch, as the
     * argument to MireRiaMainActivity.start, and fromIntent matters only there too. It returns the
     * permission state for clean routes, true after starting any other listed screen, and false
     * for unlisted routes such as the TOOL_ ones.
     */
    fun dispatchRoute(activity: MainActivity, route: ActivityRoutes, file: String, fromIntent: Boolean): Boolean {
        return when (route) {
            ActivityRoutes.NOTIFY_PHONE_BOOST -> {
                PhoneBoostActivity.start(activity, route)
                true
            }

            ActivityRoutes.NOTIFY_BATTERY_SAVER -> {
                // The battery routes differ only in mode: NOTIFY_BATTERY_SAVER uses NOTICE, while
                // NOTIFY_BATTERY_USAGE and NOTIFY_POWER_SAVING use PUSH.
                BatterySaverActivity.start(activity, BatterySaverMode.NOTICE)
                true
            }

            ActivityRoutes.NOTIFY_JUNK_CLEAN,
            ActivityRoutes.NOTIFY_CACHE_CLEAN,
            ActivityRoutes.NOTIFY_STORAGE_CLEAN,
            ActivityRoutes.NOTIFY_JUNK_FILES -> {
                val granted: Boolean = AppUtils.hasStoragePermission()
                val scanEnabled = RemoteConfigHelper.instance.getBoolean(TextDecoder.decodeString(""), false)

                // The detour needs the remote flag on, permission missing and fromIntent false.
                // Example: flag on, no permission and fromIntent false opens
                // PermissionScanActivity and returns false. The same with fromIntent true opens
                // the clean screen and still returns false.
                if (scanEnabled && !granted && !fromIntent) {
                    val permScanIntent = Intent(activity, PermissionScanActivity::class.java)
                    if (activity !is Activity) {
                        permScanIntent.addFlags(268435456)
                    }
                    activity.startActivity(permScanIntent)
                } else {
                    MireRiaMainActivity.start(activity, file)
                }

                granted
            }

            ActivityRoutes.NOTIFY_ANTIVIRUS -> {
                // The antivirus, app-scan, virus-scan and security-scan routes all open
                // AntiVirusMainActivity, each passing its own string argument.
                AntiVirusMainActivity.start(activity, TextDecoder.decodeString(""))
                true
            }

            ActivityRoutes.NOTIFY_FLASHLIGHT -> {
                var intentObj = Intent(activity, FlashlightActivity::class.java)
                activity.startActivity(intentObj)
                true
            }

            ActivityRoutes.NOTIFY_AUTO_CLEAN_REPORT -> {
                AutoCleanReportActivity.start(activity, true)
                true
            }

            ActivityRoutes.NOTIFY_AUTO_CLEAN_RESULT -> {
                AutoCleanReportActivity.start(activity, false)
                true
            }

            ActivityRoutes.NOTIFY_BATTERY_USAGE -> {
                BatterySaverActivity.start(activity, BatterySaverMode.PUSH)
                true
            }

            ActivityRoutes.NOTIFY_MEMORY_BOOST -> {
                PhoneBoostActivity.start(activity, route)
                true
            }

            // No activity is started; MainActivity switches to its own main page.
            ActivityRoutes.NOTIFY_MAIN_PAGE -> {
                activity.showMainPage()
                true
            }

            ActivityRoutes.NOTIFY_POWER_SAVING -> {
                BatterySaverActivity.start(activity, BatterySaverMode.PUSH)
                true
            }

            ActivityRoutes.NOTIFY_CPU_COOLER -> {
                CPUCoolerActivity.start(activity, BatterySaverMode.PUSH)
                true
            }

            ActivityRoutes.NOTIFY_APP_SCAN -> {
                AntiVirusMainActivity.start(activity, TextDecoder.decodeString(""))
                true
            }

            ActivityRoutes.NOTIFY_VIRUS_SCAN -> {
                AntiVirusMainActivity.start(activity, TextDecoder.decodeString(""))
                true
            }

            ActivityRoutes.NOTIFY_SECURITY_SCAN -> {
                AntiVirusMainActivity.start(activity, TextDecoder.decodeString(""))
                true
            }

            // Delegates to NotificationCleanHelper instead of starting an activity here.
            ActivityRoutes.NOTIFY_NOTIFICATION_CLEAN -> {
                NotificationCleanHelper.openCleanScreen(activity)
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Decides how a route enters the app. Both notification groups run the same two-stage gate: a
     * stored flag, a channel check, the install date and a StringTable lookup may force
     * SplashActivity. Failing that, a second stored flag or a zero remote count goes to
     * launchMain, and otherwise to SplashActivity. Every other route calls launchMain directly.
     */
    fun openRoute(activity: Activity, route: ActivityRoutes) {
        when (route) {
            ActivityRoutes.NOTIFY_PHONE_BOOST,
            ActivityRoutes.NOTIFY_BATTERY_SAVER,
            ActivityRoutes.NOTIFY_JUNK_CLEAN,
            ActivityRoutes.NOTIFY_ANTIVIRUS -> {
                val key = TextDecoder.decodeString("")
                var enabled = Ref.BooleanRef()
                runBlocking(block = BooleanPrefLoader(enabled, key, false))
                // Splash first when the app was installed before today
                val shouldShow = if (enabled.element && !PackageChecker.instance.isTrustedChannel) {
                    val firstInstall = AppUtils.getApplication().packageManager.getPackageInfo(AppUtils.getApplication().packageName, 0).firstInstallTime
                    // A firstInstallTime of 0 never matches. An install from an earlier day passes
                    // only if StringTable.isBlacklisted also returns true, and on install day that
                    // lookup is skipped by short-circuiting.
                    val match = 0L != firstInstall && !DateUtils.isToday(firstInstall)
                    match && StringTable.isBlacklisted(TextDecoder.decodeString(""))
                } else false
                if (shouldShow) {
                    SplashActivity.start(activity, route)
                    return
                }
                val key2 = TextDecoder.decodeString("")
                enabled = Ref.BooleanRef()
                runBlocking(block = BooleanPrefLoader(enabled, key2, false))
                // Worked case: second flag false with a remote count of 3 goes to SplashActivity.
                // Second flag false with a count of 0, or flag true with any count, goes to
                // launchMain.
                if (enabled.element || !hasPendingCount()) {
                    launchMain(activity, route, false)
                } else {
                    SplashActivity.start(activity, route)
                }
                return
            }

            // The gate is identical to the first group; the two groups differ only in the routes
            // they list.
            ActivityRoutes.NOTIFY_BATTERY_USAGE,
            ActivityRoutes.NOTIFY_CACHE_CLEAN,
            ActivityRoutes.NOTIFY_STORAGE_CLEAN,
            ActivityRoutes.NOTIFY_MEMORY_BOOST,
            ActivityRoutes.NOTIFY_MAIN_PAGE,
            ActivityRoutes.NOTIFY_POWER_SAVING,
            ActivityRoutes.NOTIFY_JUNK_FILES,
            ActivityRoutes.NOTIFY_CPU_COOLER,
            ActivityRoutes.NOTIFY_APP_SCAN,
            ActivityRoutes.NOTIFY_VIRUS_SCAN,
            ActivityRoutes.NOTIFY_SECURITY_SCAN -> {
                val key = TextDecoder.decodeString("")
                var enabled = Ref.BooleanRef()
                runBlocking(block = BooleanPrefLoader(enabled, key, false))
                // Splash first when the app was installed before today
                val shouldShow = if (enabled.element && !PackageChecker.instance.isTrustedChannel) {
                    val firstInstall = AppUtils.getApplication().packageManager.getPackageInfo(AppUtils.getApplication().packageName, 0).firstInstallTime
                    val match = 0L != firstInstall && !DateUtils.isToday(firstInstall)
                    match && StringTable.isBlacklisted(TextDecoder.decodeString(""))
                } else false
                if (shouldShow) {
                    SplashActivity.start(activity, route)
                    return
                }
                val key2 = TextDecoder.decodeString("")
                enabled = Ref.BooleanRef()
                runBlocking(block = BooleanPrefLoader(enabled, key2, false))
                // Same outcome table as the first group: SplashActivity only when the stored flag
                // is false and hasPendingCount is true.
                if (enabled.element || !hasPendingCount()) {
                    launchMain(activity, route, false)
                } else {
                    SplashActivity.start(activity, route)
                }
                return
            }

            else -> {
                // All remaining routes, including the TOOL_, BOOST_ and unmapped ones, open
                // MainActivity without the splash checks. handleIntent then decides whether they
                // lead anywhere.
                launchMain(activity, route, false)
                return
            }
        }
    }
}
