/*
 * Home-screen widget provider that shows a fixed status label and a button that opens the app
 * settings screen. Updates and option changes both go through updateWidget, which builds a fresh
 * RemoteViews and applies it to one widget id. The remaining overrides defer to AppWidgetProvider.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import app.R
import app.analytics.firebase.AppUtils
import app.base.ActivityRoutes
import app.core.TextDecoder
import app.notification.IntentFactory

class StatusWidget : AppWidgetProvider() {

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
     * Returns early on a null context; a null manager leaves the views unapplied.
     */
    fun updateWidget(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        context ?: return

        val intent: Intent =
            IntentFactory.createIntent(context, ActivityRoutes.APP_SETTINGS)
        // Request code 602 differs from the 5001 used by the progress widget.
        val pIntent = PendingIntent.getActivity(
            context,
            602,
            intent,
            AppUtils.getPendingIntentFlags()
        )

        val views = RemoteViews(context.packageName, R.layout.widget_status).apply {
            // The label is a fixed string and does not depend on any state read here.
            setTextViewText(R.id.status, AppUtils.getApplication().getString(app.R.string.enabled_cap))
            setTextViewText(
                R.id.button,
                AppUtils.getApplication().getString(R.string.preference_summary_app_settings)
            )
            // Sets the button text to 10 in scaled pixels, which follow the user's font size
            // setting.
            setTextViewTextSize(R.id.button, TypedValue.COMPLEX_UNIT_SP, 10f)
            setOnClickPendingIntent(R.id.button, pIntent)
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
     * The base class routes widget broadcasts to the callbacks in this class.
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
        // Reached only after every id is handled, unless an error was rethrown first.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
