/*
 * Home-screen widget provider that shows the battery level as text and as a progress bar, with a
 * button that opens the wallpaper management screen. Both onUpdate and onAppWidgetOptionsChanged
 * rebuild the whole RemoteViews through updateWidget and apply it to one widget id. The other
 * overrides only forward to the base class.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import app.R
import app.analytics.firebase.AppUtils
import app.base.ActivityRoutes
import app.core.TextDecoder
import app.notification.IntentFactory
import app.receiver2.BatteryMonitor

class ProgressWidget : AppWidgetProvider() {

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        updateWidget(context, appWidgetManager, appWidgetId)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    /**
     * Does nothing without a context; without a manager the views are built but never applied.
     */
    fun updateWidget(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        context ?: return

        val intent = IntentFactory.createIntent(context, ActivityRoutes.WALLPAPER_MANAGE)
        // Request code 5001 keeps this PendingIntent apart from others built with an equal intent;
        // the flags come from AppUtils.
        val pIntent = PendingIntent.getActivity(
            context,
            5001,
            intent,
            AppUtils.getPendingIntentFlags()
        )

        val views =
            RemoteViews(context.packageName, R.layout.widget_progress).apply {
                setTextViewText(
                    R.id.percent,
                    "${BatteryMonitor.getInstance().readBatteryLevel()}%"
                )
                setTextViewText(
                    R.id.battery,
                    AppUtils.getString(app.R.string.battery_percent)
                )
                setTextViewText(
                    R.id.settings,
                    AppUtils.getString(R.string.wall_manage)
                )
                // The bar has a maximum of 100 and is determinate, so a level of 42 fills 42
                // percent of it.
                setProgressBar(
                    R.id.progress,
                    100,
                    BatteryMonitor.getInstance().readBatteryLevel(),
                    false
                )
                // Only the settings text responds to taps.
                setOnClickPendingIntent(R.id.settings, pIntent)
            }

        appWidgetManager?.updateAppWidget(appWidgetId, views)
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

    /**
     * The base class dispatches widget broadcasts to onUpdate and the other callbacks.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Each id is updated inside its own runCatching. An error whose message contains the
        // decoded text is dropped and the loop continues; any other error is rethrown and skips
        // the remaining ids.
        appWidgetIds?.forEach { appWidgetId ->
            runCatching {
                updateWidget(context, appWidgetManager, appWidgetId)
            }.onFailure {
                val msg = it.message
                if (msg != null && msg.contains(TextDecoder.decode(""))) {
                    // matching failures are ignored
                } else {
                    throw it
                }
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
