/*
 * Lets the user pick the widget's refresh interval in hours when a widget is placed, and saves it
 * in shared preferences. On OK it schedules a repeating alarm that broadcasts the provider's
 * update action at that interval, hands the alarm and its pending intent to the provider so they
 * can be cancelled later, draws the widget once and returns RESULT_OK. Cancel and Back keep the
 * RESULT_CANCELED set in onCreate.
 */
package com.solmeno.rootcheckp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solmeno.rootcheckp.Widget.Service;

public class RootCheckWidgetConfig extends Activity {
	public static final String PREFS_NAME = "PrefFile";
    public static final String LOG_TAG = "RootCheckProConfig";
	private static final int DEFAULT_REFRESH_INTERVAL_HOURS = 24;
    
    /**
     * Starts at 0, which is the value of INVALID_APPWIDGET_ID, so a launch without extras is
     * treated like an invalid id.
     */
    private int appWidgetId;
    private SharedPreferences settings = null;
    private SharedPreferences.Editor editor = null;
    private int defaultRefreshIntervalHours;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	

    	// Parse the config data
    	Intent intent = getIntent();
    	Bundle extras = intent.getExtras();
    	if (extras != null) {
	    	appWidgetId = extras.getInt(
	    			AppWidgetManager.EXTRA_APPWIDGET_ID, 
	    			AppWidgetManager.INVALID_APPWIDGET_ID);
    	}
    	
    	// finish() only schedules the close; the rest of onCreate still runs for this launch.
    	if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
    		finish();
    	}
    	
    	Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Set before any UI so that leaving by Back or Cancel reports a cancelled configuration
		// and the host drops the widget it was adding.
		setResult(RESULT_CANCELED, resultValue);
    
		setContentView(R.layout.appwidgetconfig);
		settings = getSharedPreferences(RootCheckWidgetConfig.PREFS_NAME, 0);
		editor = settings.edit();
		final EditText etTimeInterval = (EditText) findViewById(R.id.setTimeInterval);
		// Prefills the field with the stored interval, or 24 when nothing is stored under this
		// key.
		defaultRefreshIntervalHours = settings.getInt("defaultRefreshIntervalHours", DEFAULT_REFRESH_INTERVAL_HOURS);
	    etTimeInterval.setText(String.valueOf(defaultRefreshIntervalHours));
	       
	    final Button btnOk = (Button) findViewById(R.id.btnOk);
	    btnOk.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// Save to shared preferences
	    		String etTimeIntervalString = etTimeInterval.getText().toString();
	    		if (etTimeIntervalString != null && !etTimeIntervalString.equals("")) {
	    			// Non-numeric or out-of-range text falls back to the default, as an empty field
	    			// does; an entry of 0 gives a zero repeat interval.
	    			try {
	    				defaultRefreshIntervalHours = Integer.parseInt(etTimeIntervalString);
	    			} catch (NumberFormatException e) {
	    				defaultRefreshIntervalHours = DEFAULT_REFRESH_INTERVAL_HOURS;
	    			}
	    		} else {
	    			defaultRefreshIntervalHours = DEFAULT_REFRESH_INTERVAL_HOURS;
	    		}
	    		editor.putInt(getString(R.string.sharedPrefNameDefRefIntHrs), defaultRefreshIntervalHours);
	    				
	    		// Don't forget to commit your edits!!!
	    		editor.commit();
	    		
	    		// Interval in milliseconds
	    		long defaultRefreshIntervalSeconds = defaultRefreshIntervalHours*60L*60*1000;
	    		// The product above is long from 60L on, so 24 hours gives 86,400,000 ms without
	    		// int overflow; the action must match the one the provider's onReceive tests for.
	    		Intent intent = new Intent(RootCheckWidgetProvider.ROOT_CHECK_PRO_WIDGET_UPDATE);
				// Request code 0 and no flags, so pressing OK again yields the same pending
				// intent, and setRepeating with it replaces the earlier alarm rather than adding
				// one.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						  RootCheckWidgetConfig.this, 
						  0, 
						  intent, 
						  0);
				// Getting a reference to the System Service ALARM_SERVICE
				AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				// Repeat the widget update broadcast at the chosen interval
				alarmManager.setRepeating(
							AlarmManager.RTC,
							System.currentTimeMillis(),
							defaultRefreshIntervalSeconds,
							pendingIntent);
				// Kept in the provider's static fields so its onDisabled can cancel this alarm.
				RootCheckWidgetProvider.SaveAlarmManager(alarmManager, pendingIntent);
				if (RootCheck.showDebug) Log.d(LOG_TAG, "Config onOkClick appWidgetId: " + appWidgetId);
				
				AppWidgetManager appWidgetManager =  AppWidgetManager.getInstance(RootCheckWidgetConfig.this);
				// Draws the widget at once with empty status texts; the alarm's first broadcast is
				// due now, since its start time is the current time.
				Service.updateWidgetViews(RootCheckWidgetConfig.this, 
						appWidgetManager, 
						appWidgetId,
						"",
						"");
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				// Replaces the RESULT_CANCELED set in onCreate so the host keeps the widget.
				setResult(RESULT_OK, resultValue);	
				
				// Gives "hour" for 1 and, for example, "6 hours" for 6.
				String defaultRefreshIntervalHoursPretty =
						defaultRefreshIntervalHours == 1 ? 
								"hour" : 
								defaultRefreshIntervalHours + " hours";
				Toast.makeText(RootCheckWidgetConfig.this,
						getString(R.string.rcpWidgetStart,
								defaultRefreshIntervalHoursPretty),
						Toast.LENGTH_LONG).show();
				finish();
	        }
	    });
	    
	    final Button btnCancel = (Button) findViewById(R.id.btnCancel);
	    btnCancel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	finish();
	        }
	    });
    }
	
	
}
