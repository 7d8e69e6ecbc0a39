/*
 * Shows a screen for adding home-screen widgets and asks the launcher to pin one through
 * AppWidgetManager.requestPinAppWidget. onCreate inflates the layout, checks that each expected
 * child view exists, logs an analytics event and wires three buttons: close, pin and open
 * AppWidgetTutorialActivity. requestPinWidget rejects devices below API 26, and launchers without
 * pin support, with a toast. Otherwise it picks a provider class, a broadcast PendingIntent and a
 * RemoteViews by the source number. Sources 1 to 3 tag the callback intent with widgetAction and
 * the source, any other value falls back to a plain intent for DashboardWidgetProvider, and a
 * refused request shows a toast.
 */
package com.quaravik.android.appwidget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.analytics.firebase.AppUtils as SplashHelper
import app.notify.cache.TimestampUtil
import app.widget.ProgressWidget
import app.widget.StatusWidget
import app.util.text.StringUtils

class AppWidgetAddActivity : AppCompatActivity() {
    
    companion object {
        /**
         * Action set on the callback intents for sources 1, 2 and 3; the fallback branch leaves
         * its intent without an action or extra.
         */
        @JvmField
        val widgetAction: String = StringDecoder.decodeString("")
        
        fun requestPinWidget(activity: AppWidgetAddActivity, source: Int) {
            // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26, so
            // older devices get a toast and return before either is touched.
            if (Build.VERSION.SDK_INT < 26) {
                val msg = activity.getString(2131820611)
                StringDecoder.decodeString("")
                AppUtils.showToast(msg)
                return
            }
            
            val appWidgetManager = AppWidgetManager.getInstance(activity)
            // Even on API 26 and above, the launcher may not support pinning, which leads to
            // another toast and an early return.
            val isWidgetPinningSupported = appWidgetManager.isRequestPinAppWidgetSupported
            if (isWidgetPinningSupported.not()) {
                val msg = activity.getString(2131820612)
                StringDecoder.decodeString("")
                AppUtils.showToast(msg)
                return
            }
            
            // One options bundle serves whichever branch runs; each branch puts its RemoteViews
            // into it before calling requestPinAppWidget.
            val bundle = Bundle()
            
            // The pin button in onCreate passes 1, which logs the event and requests
            // DashboardWidgetProvider with request code 4; a source such as 7 falls to else, which
            // uses the same provider and code but no action.
            when (source) {
                1 -> {
                    val cpcls = StringDecoder.decodeString("")
                    val eventValue = StringUtils.decodeFirst("", "", "")
                    val eventBundle = Bundle()
                    StringUtils.putBundleString("", eventBundle, cpcls, "", eventValue)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), eventBundle)
                    val intent = Intent(activity, DashboardWidgetProvider::class.java)
                    intent.setAction(widgetAction)
                    intent.putExtra(StringDecoder.decodeString(""), 1)
                    // Request codes 4, 5 and 6 give the three providers' callbacks separate
                    // PendingIntents, with flags taken from AppUtils.
                    val successCallback =
                        PendingIntent.getBroadcast(activity, 4, intent, AppUtils.getPendingIntentFlags())
                    
                    val appWidgetProvider = ComponentName(activity, DashboardWidgetProvider::class.java)
                    StringDecoder.decodeString("")
                    val successRemoteViews = RemoteViews(activity.packageName, 2131558470)
                    
                    bundle.putParcelable(StringDecoder.decodeString(""), successRemoteViews)
                    
                    // A false return means the request could not be made and only triggers a
                    // toast; when pinning succeeds, the system later sends successCallback.
                    val isSuccess = appWidgetManager.requestPinAppWidget(appWidgetProvider, bundle, successCallback)
                    if (isSuccess.not()) {
                        val msg = activity.getString(2131820613)
                        StringDecoder.decodeString("")
                        AppUtils.showToast(msg)
                    }
                }
                // Unlike source 1, this branch requests the pin first and logs the analytics event
                // afterwards, so the event is logged even when the request returns false.
                2 -> {
                    val intent = Intent(activity, StatusWidget::class.java)
                    
                    intent.action = widgetAction
                    intent.putExtra(StringDecoder.decodeString(""), 2)
                    
                    val appWidgetProvider = ComponentName(activity, StatusWidget::class.java)
                    
                    val success = PendingIntent.getBroadcast(activity, 5, intent, AppUtils.getPendingIntentFlags())
                    
                    StringDecoder.decodeString("")
                    
                    val success2 = RemoteViews(activity.packageName, 2131558468)
                    
                    bundle.putParcelable(StringDecoder.decodeString(""), success2)
                    
                    val isSuccess = appWidgetManager.requestPinAppWidget(appWidgetProvider, bundle, success)
                    if (isSuccess.not()) {
                        val msg = activity.getString(2131820613)
                        StringDecoder.decodeString("")
                        AppUtils.showToast(msg)
                    }
                    
                    val cpcls = StringDecoder.decodeString("")
                    val eventValue = StringUtils.decodeFirst("", "", "")
                    val eventBundle = Bundle()
                    StringUtils.putBundleString("", eventBundle, cpcls, "", eventValue)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), eventBundle)
                    
                }
                // Same steps as source 2, with ProgressWidget, request code 6 and its own layout.
                3 -> {
                    val intent = Intent(activity, ProgressWidget::class.java)
                    intent.setAction(widgetAction)
                    intent.putExtra(
                        StringDecoder.decodeString(""),
                        3,
                    )
                    val appWidgetProvider = ComponentName(activity, ProgressWidget::class.java)
                    val success = PendingIntent.getBroadcast(activity, 6, intent, AppUtils.getPendingIntentFlags())
                    StringDecoder.decodeString("")
                    val success2 = RemoteViews(activity.packageName, 2131558467)
                    bundle.putParcelable(StringDecoder.decodeString(""), success2)
                    val isSuccess = appWidgetManager.requestPinAppWidget(appWidgetProvider, bundle, success)
                    if (isSuccess.not()) {
                        val msg = activity.getString(2131820613)
                        StringDecoder.decodeString("")
                        AppUtils.showToast(msg)
                    }

                    val cpcls = StringDecoder.decodeString("")
                    val eventValue = StringUtils.decodeFirst("", "", "")
                    val eventBundle = Bundle()
                    StringUtils.putBundleString("", eventBundle, cpcls, "", eventValue)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), eventBundle)
                }
                else -> {
                    // Fallback for any other source: no action, no extra and no analytics event,
                    // but the same provider and request code 4 as source 1.
                    val appWidgetProvider = ComponentName(activity, DashboardWidgetProvider::class.java)
                    
                    val success = PendingIntent.getBroadcast(
                        activity,
                        4,
                        Intent(activity, DashboardWidgetProvider::class.java),
                        AppUtils.getPendingIntentFlags(),
                    )
                    
                    StringDecoder.decodeString("")
                    
                    val success2 = RemoteViews(activity.packageName, 2131558469)
                    
                    bundle.putParcelable(StringDecoder.decodeString(""), success2)
                    
                    val isSuccess = appWidgetManager.requestPinAppWidget(appWidgetProvider, bundle, success)
                    if (isSuccess.not()) {
                        val msg = activity.getString(2131820613)
                        StringDecoder.decodeString("")
                        AppUtils.showToast(msg)
                    }
                    
                }
            }
            
        }
    }
    
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        SplashHelper.checkSplashActivity(this)
        
        // The layout is inflated with a null parent and set as the content view only after the
        // child lookups, so every lookup runs on the detached hierarchy.
        val layout = layoutInflater.inflate(2131558433, null, false)
        
        // Every child view of the layout is required; a missing one is reported by its resource name
        fun <T : View> requireView(id: Int): T =
            layout.findViewById<T>(id)
                ?: throw NullPointerException(StringDecoder.decodeString("") + layout.resources.getResourceName(id))
        
        // The first, third and fifth lookups keep no result and serve only as presence checks; a
        // missing view still aborts onCreate with a NullPointerException naming its resource.
        requireView<AppCompatImageView>(2131362314)
        val cancelWidget = requireView<AppCompatTextView>(2131363131)
        requireView<AppCompatTextView>(2131363132)
        val pinWidget = requireView<AppCompatTextView>(2131363133)
        requireView<AppCompatTextView>(2131363134)
        val widgetTutorial = requireView<AppCompatTextView>(2131363135)
        
        StringDecoder.decodeString("")
        
        // The cast requires the inflated root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        setContentView(layout as LinearLayout)
        val cpcls = StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        val bundle = Bundle()
        bundle.putString(StringDecoder.decodeString(""), cpcls)
        FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
        
        StringDecoder.decodeString("")
        AppUtils.setSafeClickListener(cancelWidget) {
            StringDecoder.decodeString("")
            finish()
        }
        StringDecoder.decodeString("")
        // The pin button always passes source 1, so this screen only reaches the
        // DashboardWidgetProvider branch that logs before requesting.
        AppUtils.setSafeClickListener(pinWidget) {
            StringDecoder.decodeString("")
            requestPinWidget(this, 1)
        }
        StringDecoder.decodeString("")
        AppUtils.setSafeClickListener(widgetTutorial) {
            StringDecoder.decodeString("")
            val widgetTutorialIntent = Intent(this, AppWidgetTutorialActivity::class.java)
            startActivity(widgetTutorialIntent)
        }
        // Runs once per onCreate, after all listeners are set, so an activity recreated on a
        // configuration change writes this log and the screen event again.
        TimestampUtil.writeLog(StringDecoder.decodeString(""), StringDecoder.decodeString(""))
        
    }
    
}
