/*
 * Fills a home-screen app widget with storage figures, a fixed label and a count from AppInfo, and
 * links three tap targets to activities built by IntentFactory. updateWidget builds a complete
 * RemoteViews on each call and hands it to AppWidgetManager. onUpdate calls it for each widget id,
 * and onAppWidgetOptionsChanged calls it for the one widget whose options changed. The other
 * callbacks only pass through to the base class.
 */
package com.quaravik.android.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import app.analytics.firebase.AppUtils.getPendingIntentFlags
import app.analytics.firebase.AppUtils.getString2
import app.analytics.firebase.getStorageLabel as getTotalStorage
import app.analytics.firebase.getUsedStorage
import app.base.ActivityRoutes
import app.core.TextDecoder
import app.notification.IntentFactory
import app.receiver2.AppInfo

class DashboardWidgetProvider : AppWidgetProvider() {
    fun updateWidget(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        // With no context, nothing can be built, so the widget is left as it is.
        if (context == null) return
        val intentMobileSecurity = IntentFactory.createIntent(context, ActivityRoutes.MOBILE_SECURITY)
        // The request codes 1001, 2001 and 601 differ, so the three PendingIntents stay separate
        // even if the system would treat their intents as equal.
        val pMobileSecurity = PendingIntent.getActivity(
            context, 1001, intentMobileSecurity, getPendingIntentFlags()
        )
        val intentRealTime = IntentFactory.createIntent(context, ActivityRoutes.REAL_TIME)
        val pRealTime = PendingIntent.getActivity(
            context, 2001, intentRealTime, getPendingIntentFlags()
        )
        val intentApplocker = IntentFactory.createIntent(context, ActivityRoutes.APP_LOCKER)
        val pAppLocker = PendingIntent.getActivity(
            context, 601, intentApplocker, getPendingIntentFlags()
        )

        val views = RemoteViews(
            context.packageName,
            2131558469
        )

        //text info
        val storageText = "${getUsedStorage()}/${getTotalStorage()}"
        // Used storage comes first and the total second, joined by a slash, so helper results "12"
        // and "64" give "12/64".
        views.setTextViewText(2131363022, storageText)
        views.setTextViewText(2131363020, getString2(2131820596, null))
        val countVirus = AppInfo.count
        // A count of 3 shows as "3" with TextDecoder's text appended, while 0 or below switches to
        // a fixed string resource.
        val textVirus = if (countVirus > 0) {
            countVirus.toString() + TextDecoder.decodeString("")
        } else {
            getString2(2131821052, null)
        }
        views.setTextViewText(2131363021, textVirus)

        //on Click event
        views.setOnClickPendingIntent(2131362212, pAppLocker)
        views.setOnClickPendingIntent(2131362213, pRealTime)
        views.setOnClickPendingIntent(2131362214, pMobileSecurity)
        // With a null manager, the views are built but never pushed to the widget.
        appWidgetManager?.updateAppWidget(appWidgetId, views)
    }

    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        // runCatching captures and discards any failure from updateWidget, so the base call is
        // reached in every case.
        try {
            runCatching {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        } finally {
            super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // A null id array skips straight to the base onUpdate.
        if (appWidgetIds != null) {
            for (widgetId in appWidgetIds) {
                // A failure is ignored only when its message contains TextDecoder's text. A null
                // message or any other failure is rethrown, which leaves later ids unrefreshed and
                // the base onUpdate uncalled.
                runCatching {
                    updateWidget(context, appWidgetManager, widgetId)
                }.onFailure { e ->
                    if(e.message?.contains(TextDecoder.decodeString("")) == true) {
                        // Matching failures are ignored for this widget
                    } else throw e
                }
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
