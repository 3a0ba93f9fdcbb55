/*
 * Handles this provider's widget broadcasts and starts Service, which runs the checks and draws
 * the results. Both the custom update action and the standard update run onUpdate over widget ids.
 * onUpdate shows a placeholder layout and starts Service once per id. Deletion passes a single id
 * to onDeleted, enabling sends analytics hits, and disabling cancels the stored alarm when both
 * alarm fields are set and stops Service.
 */
package com.solmeno.rootcheckp.Widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.appcompat.app.q0_2;

import com.google.android.gms.internal.gtm.zzbx;
import com.solmeno.rootcheckp.R;

import crashreport.CrashReporter;

import analytics.TrackerHelper;
import analytics.HitBuilder;
import analytics.Tracker;

public class Provider extends AppWidgetProvider {
    /**
     * These are static because the system may create a new receiver instance for each broadcast,
     * so instance fields would not survive between calls.
     */
    public static AlarmManager alarmManager = null;
    public static PendingIntent alarmIntent = null;
    public static Tracker tracker = null;

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        if (alarmManager != null) {
            if (alarmIntent != null) {
                alarmManager.cancel(alarmIntent);
            }
        }
        context.stopService(new Intent(context, Service.class));
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        try {
            q0_2 analytics = TrackerHelper.getInstance(context);
            Tracker newTracker;
            synchronized (analytics) {
                newTracker = new Tracker((zzbx) analytics.c);
                newTracker.zzW();
            }
            tracker = newTracker;
            newTracker.setScreenName("Widget");
            tracker.send(new HitBuilder(1).build());
            HitBuilder hitBuilder = new HitBuilder(0);
            hitBuilder.set("&ec", "WidgetStarted");
            hitBuilder.set("&ea", "true");
            tracker.send(hitBuilder.build());
            TrackerHelper.getInstance(context).w();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without an action throws here before any branch runs.
        if (intent.getAction().equals("ROOT_CHECK_PRO_WIDGET_UPDATE")) {
            ComponentName componentName = new ComponentName(context, Provider.class.getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Refreshes every placed instance of this provider; with none, the id array is empty
            // and onUpdate does nothing.
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    super.onDeleted(context, new int[]{appWidgetId});
                }
            }
        } else {
            // Other actions, including the standard update, enable and disable broadcasts, reach
            // the matching callbacks through the base class's dispatch.
            super.onReceive(context, intent);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        try {
            // The try surrounds the whole loop, so an exception for one id skips all later ids and
            // is only logged.
            for (int appWidgetId : appWidgetIds) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);
                Intent intent = new Intent(context, Service.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.e("RCP::WidgetProvider", "Failed: ", e);
        }
    }
}
