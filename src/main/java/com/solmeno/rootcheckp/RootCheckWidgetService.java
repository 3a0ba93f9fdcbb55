/*
 * Runs the root and BusyBox checks for one widget and redraws that widget with the results.
 * onStart shows a toast and runs both checks on an AsyncTask. On the main thread it then passes
 * the two result texts to bindAndDisplay and stops itself. bindAndDisplay builds the views,
 * colours each line by comparing its text to "Installed!", and re-registers the logo and
 * status-area taps, the latter restarting this service for the same widget.
 */
package com.solmeno.rootcheckp;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class RootCheckWidgetService extends Service {
	public static final String LOG_TAG = "RootCheckProWidgetService";
	
	/**
	 * The start intent is read only when the task finishes, to get the widget id; a missing id
	 * gives INVALID_APPWIDGET_ID.
	 */
	@Override
	public void onStart(final Intent intent, int startId) {
		Toast.makeText(this, getString(R.string.rcpWidgetUpdating), Toast.LENGTH_SHORT).show();
		// Both checks spawn shells and wait for them, so they run off the main thread and the
		// widget is drawn when they are done.
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				// These texts must match the "Installed!" literal that bindAndDisplay compares
				// against to choose the colour.
				return new String[] { canSU() ? "Installed!" : "Not Installed!",
						busyBoxValid() ? "Installed!" : "Not Installed!" };
			}

			@Override
			protected void onPostExecute(String[] results) {
				String rootStatusResults = results[0];
				String busyBoxStatusResults = results[1];
				AppWidgetManager appWidgetManager =  AppWidgetManager.getInstance(RootCheckWidgetService.this.getApplicationContext());
		    	int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		    			AppWidgetManager.INVALID_APPWIDGET_ID);
		    	if (RootCheck.showDebug) Log.d(LOG_TAG, "Service onStart appWidgetId: " + appWidgetId);
		        bindAndDisplay(RootCheckWidgetService.this, 
		        		appWidgetManager, 
		        		appWidgetId, 
		        		rootStatusResults, 
		        		busyBoxStatusResults);
				
				// Stops after each single update; a later tap or update starts the service anew.
				stopSelf();
			}
		}.execute();
		super.onStart(intent, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	static void bindAndDisplay(Context context, 
			AppWidgetManager appWidgetManager,
			int appWidgetId,
			String rootResults,
			String busyBoxResults) {
		if (RootCheck.showDebug) Log.d(LOG_TAG, "Service bindAndDisplay appWidgetId: " + appWidgetId);
		RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.appwidgetlayout);
        remoteView.setTextViewText(R.id.rootStatusResults, "Root: " + rootResults);
        remoteView.setTextViewText(R.id.busyboxStatusResults,
        		"BusyBox: " + busyBoxResults);
        
        // Any text other than exactly "Installed!" gets the fail colour.
        if ("Installed!".equals(rootResults)) {
        	remoteView.setTextColor(R.id.rootStatusResults, 
        			context.getResources().getColor(R.color.success_text));
		} else {
        	remoteView.setTextColor(R.id.rootStatusResults, 
        			context.getResources().getColor(R.color.fail_text));
		}
        
        if ("Installed!".equals(busyBoxResults)) {
        	remoteView.setTextColor(R.id.busyboxStatusResults, 
        			context.getResources().getColor(R.color.success_text));
		} else {
        	remoteView.setTextColor(R.id.busyboxStatusResults, 
        			context.getResources().getColor(R.color.fail_text));
		}
        
        // register for button event
        Intent launchAppIntent = new Intent(context, RootCheck.class);
        PendingIntent launchRootCheckApp = PendingIntent.getActivity(context, 0, launchAppIntent, 
        		PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.widImgLogo,launchRootCheckApp);

        Intent serviceIntent = new Intent(context, RootCheckWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// As in the provider, using the intent's own URI as data keeps each widget id's pending
		// intent distinct.
		serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent updateRootBBStatus = PendingIntent.getService(context.getApplicationContext(), 0, serviceIntent, 
        		PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.widTextViewLayout,updateRootBBStatus);
        appWidgetManager.updateAppWidget(appWidgetId, remoteView);
	}
	
	/**
	 * Returns true only when su starts and its shell exits with status 0 after running id. If su
	 * is missing, exec throws, the exception is swallowed and exitValue stays -1, so the result is
	 * false.
	 */
	private boolean canSU() {
		int exitValue = -1;
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("exec id\n");
			os.flush();
			// Blocks until the su process ends, which is why the checks run on a background
			// thread.
			exitValue = process.waitFor();
			process.destroy();
		} catch (Exception e) {

		}
		return (exitValue == 0);
	}

	/**
	 * Judges busybox only by its standard output. Any output other than the permission-denied
	 * message counts as valid, while no output, as when only error text is printed, counts as
	 * missing.
	 */
	private boolean busyBoxValid() {
		int exitValue = -1;
		try {
			Process process = Runtime.getRuntime().exec("sh");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("exec busybox\n");
			os.flush();
			StringBuffer buffer = new StringBuffer();
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = null;
				// Reads until the stream closes, which happens when busybox, having replaced the
				// shell through exec, exits.
				while ((line = br.readLine()) != null) {
					buffer.append(line + "\n");
				}
			} catch(Exception ex) {
				Log.e(LOG_TAG, ex.getMessage());
				exitValue = -1;
			}

			if (buffer != null) {
				String results = buffer.toString();
				// For example, a usage text printed by busybox sets exitValue to 0 and the result
				// is true, while empty output sets -1 and the result is false.
				if (results.equalsIgnoreCase("") || results.contains("exec: busybox: permission denied")) {
					exitValue = -1;
				} else {
					exitValue = 0;
				}
			}
			process.destroy();
		} catch (Exception e) {
		}

		return (exitValue == 0);
	}
}
