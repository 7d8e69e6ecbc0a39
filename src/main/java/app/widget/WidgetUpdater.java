/*
 * Asks the home-screen widgets of three provider classes to redraw by sending each provider an
 * explicit broadcast with its current widget ids. refreshAllWidgets first calls
 * refreshDashboardWidget, then handles the StatusWidget and ProgressWidget providers. Each
 * provider runs in its own try block, so a failure for one is caught and the rest still run. A
 * provider with no placed widgets gets no broadcast. The action and extra-name strings come from
 * TextDecoder.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.quaravik.android.appwidget.DashboardWidgetProvider;

import app.core.TextDecoder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class WidgetUpdater {
    public static final void refreshAllWidgets(@NotNull Context context) {
        TextDecoder.decodeString("");
        refreshDashboardWidget(context);
        // Any Throwable from the manager lookup, the id query or sendBroadcast is caught here, so
        // the ProgressWidget block still runs.
        try {
            Result.Companion companion = Result.Companion;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, (Class<?>) StatusWidget.class);
            // The ids of the placed instances bound to this provider; a null or empty array means
            // nothing is refreshed.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            boolean hasWidgets = false;
            if (appWidgetIds != null) {
                if (!(appWidgetIds.length == 0)) {
                    hasWidgets = true;
                }
            }
            if (hasWidgets) {
                // The intent names the provider class directly, so it goes only to that receiver
                // in this app, with the id array attached.
                Intent intent = new Intent(context, (Class<?>) StatusWidget.class);
                intent.setAction(TextDecoder.decodeString(""));
                intent.putExtra(TextDecoder.decodeString(""), appWidgetIds);
                context.sendBroadcast(intent);
            }
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
        }
        try {
            Result.Companion companion = Result.Companion;
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
            ComponentName componentName2 = new ComponentName(context, (Class<?>) ProgressWidget.class);
            int[] appWidgetIds2 = appWidgetManager2.getAppWidgetIds(componentName2);
            boolean hasWidgets2 = false;
            if (appWidgetIds2 != null) {
                if (!(appWidgetIds2.length == 0)) {
                    hasWidgets2 = true;
                }
            }
            if (hasWidgets2) {
                Intent intent2 = new Intent(context, (Class<?>) ProgressWidget.class);
                intent2.setAction(TextDecoder.decodeString(""));
                intent2.putExtra(TextDecoder.decodeString(""), appWidgetIds2);
                context.sendBroadcast(intent2);
            }
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
        }
    }

    /**
     * Same refresh for the dashboard provider alone. refreshAllWidgets calls it first, and it can
     * also be called on its own.
     */
    public static final void refreshDashboardWidget(@NotNull Context context) {
        TextDecoder.decodeString("");
        try {
            Result.Companion companion = Result.Companion;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, (Class<?>) DashboardWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            boolean hasWidgets = false;
            if (appWidgetIds != null) {
                if (!(appWidgetIds.length == 0)) {
                    hasWidgets = true;
                }
            }
            if (hasWidgets) {
                Intent intent = new Intent(context, (Class<?>) DashboardWidgetProvider.class);
                intent.setAction(TextDecoder.decodeString(""));
                intent.putExtra(TextDecoder.decodeString(""), appWidgetIds);
                context.sendBroadcast(intent);
            }
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
        }
    }
}
