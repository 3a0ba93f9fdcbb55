/*
 * Receives the widget's system broadcasts and the custom update broadcast sent by the alarm from
 * the configuration screen. Each update rebuilds the given widgets' views with two tap targets:
 * the logo opens the RootCheck activity, and the status area starts the widget service for that
 * widget. The service is then started at once. onDisabled cancels the alarm with the alarm manager
 * and pending intent stored in static fields by SaveAlarmManager, and then stops the service.
 */
package com.solmeno.rootcheckp;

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

import com.bugsense.trace.BugSenseHandler;
import com.solmeno.rootcheckp.Widget.Service;

public class RootCheckWidgetProvider extends AppWidgetProvider {
	public static final String LOG_TAG = "RootCheckProWidgetProvider";
	public static String ROOT_CHECK_PRO_WIDGET_UPDATE = "ROOT_CHECK_PRO_WIDGET_UPDATE";
	/**
	 * Null until SaveAlarmManager is called; both are read only by onDisabled.
	 */
	static AlarmManager myAlarmManager = null;
	static PendingIntent myPendingIntent = null;
	
	public void onEnabled (Context context) {
		super.onEnabled(context);
		try {
			// Any failure to start the crash-reporting session is swallowed so enabling the widget
			// goes on.
			BugSenseHandler.initAndStartSession(context, "YOUR_BUGSENSE_API_KEY");
		} catch (Exception e) {
		}
	}
		
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
        try {
	        if (RootCheck.showDebug) Log.d(LOG_TAG, "Provider onUpdate appWidgetIds length: " + appWidgetIds.length);
	        // An exception for one widget is caught outside the loop, so the widgets after it are
	        // skipped in that pass.
	        for (int i=0; i<appWidgetIds.length; i++) {
			        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
			                    R.layout.appwidgetlayout);
		
			        // register for button event
			        Intent launchAppIntent = new Intent(context, RootCheck.class);
		            PendingIntent launchRootCheckApp = PendingIntent.getActivity(context, 0, launchAppIntent, 
		            		PendingIntent.FLAG_UPDATE_CURRENT);
			        remoteView.setOnClickPendingIntent(R.id.widImgLogo,launchRootCheckApp);
		
			        Intent serviceIntent = new Intent(context, Service.class);
			        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
					// Putting the intent's own URI in its data makes the intents for different
					// widget ids unequal, since extras are ignored when pending intents are
					// matched; without it every widget would share one pending intent carrying the
					// last id.
					serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
		            PendingIntent updateRootBBStatus = PendingIntent.getService(context.getApplicationContext(), 0, serviceIntent, 
		            		PendingIntent.FLAG_UPDATE_CURRENT);
			        remoteView.setOnClickPendingIntent(R.id.widTextViewLayout,updateRootBBStatus);
			        
			        if (RootCheck.showDebug) Log.d(LOG_TAG, "Provider onUpdate appWidgetIds[i]: " + appWidgetIds[i]);
			        appWidgetManager.updateAppWidget(appWidgetIds[i], remoteView);
			        
			        // Runs the check right away as well as on each tap.
			        context.startService(serviceIntent);
	        }
	        
        } catch (Exception ex) {
        	Log.e(LOG_TAG, "Failed: ", ex);
        }
         
    }
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		//Stop the Alarm for the Application
		if (myAlarmManager != null && myPendingIntent != null) {
			if (RootCheck.showDebug) Log.d(LOG_TAG, "myAlarmManager cancel called");
			// Reached only when SaveAlarmManager has been called in this process; otherwise the
			// alarm is left scheduled.
			myAlarmManager.cancel(myPendingIntent);
		} else {
			if (RootCheck.showDebug) Log.d(LOG_TAG, "myAlarmManager or intent are null");
		}
		Intent myIntent = new Intent(context, Service.class);
		context.stopService(myIntent);
		if (RootCheck.showDebug) Log.d(LOG_TAG, "onDisabled called");
	}

	static void SaveAlarmManager(AlarmManager tAlarmManager, PendingIntent tPendingIntent) {
		myAlarmManager = tAlarmManager;
		myPendingIntent = tPendingIntent;
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		if (RootCheck.showDebug) Log.d(LOG_TAG, "onDeleted called");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The alarm's broadcast carries no widget ids, so every id bound to this provider is
        // looked up and passed to onUpdate.
        if(intent.getAction().equals(RootCheckWidgetProvider.ROOT_CHECK_PRO_WIDGET_UPDATE)) {
        	if (RootCheck.showDebug) Log.d(LOG_TAG, "Root Check Pro Widget UPDATE broadcast");
        	//BroadcastReceiver for updating this widget.
        	ComponentName rootCheckWidget = new ComponentName(context, RootCheckWidgetProvider.class.getName());
        	int[] appWidgetIds = appWidgetManager.getAppWidgetIds(rootCheckWidget);
        	RootCheckWidgetProvider.this.onUpdate(context, appWidgetManager, appWidgetIds);
        } else if(AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
        	// Handled here instead of in super; only a valid id is passed on to onDeleted.
        	if (RootCheck.showDebug) Log.d(LOG_TAG, "Root Check Pro Widget DELETED broadcast");
        	if (extras != null) {
	    		int appWidgetId = extras.getInt(
	    							AppWidgetManager.EXTRA_APPWIDGET_ID, 
	    							AppWidgetManager.INVALID_APPWIDGET_ID);
	    		if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
	    			RootCheckWidgetProvider.this.onDeleted(context, new int[] {appWidgetId});
	    		}
        	}
        } else {
        	// Other actions, including the system update broadcast, go to AppWidgetProvider's own
        	// dispatch to onUpdate, onEnabled, onDisabled and the rest.
        	super.onReceive(context, intent);
        }
	}

}
