/*
 * Sets up one widget: reads its id, marks the result as cancelled, and shows the stored default
 * refresh interval in an editable field. It then hands this activity and that field to the OK
 * button's listener.
 */
package com.solmeno.rootcheckp.Widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.solmeno.rootcheckp.R;

import widgetconfig.ConfigOkListener;

public class Config extends Activity {
    /**
     * Null until onCreate opens the "PrefFile" preferences.
     */
    public SharedPreferences.Editor prefsEditor = null;
    public int widgetId;
    public int refreshIntervalHours = 24;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // With no extras, widgetId keeps its field default of 0, which equals
            // INVALID_APPWIDGET_ID, so the check below finishes the activity.
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        Intent baseIntent = new Intent();
        baseIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The result is set to cancel as soon as the id is known, so leaving without OK tells the
        // host the setup was not completed.
        setResult(RESULT_CANCELED, baseIntent);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish() does not return from onCreate, so the layout and buttons below are still
            // set up.
            finish();
        }
        setContentView(R.layout.widgetconfig);
        SharedPreferences preferences = getSharedPreferences("PrefFile", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        refreshIntervalHours = preferences.getInt("defaultRefreshIntervalHours", 24);
        EditText editText = (EditText) findViewById(R.id.setTimeInterval);
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        editText.setText(String.valueOf(refreshIntervalHours));
        ((Button) findViewById(R.id.btnOk)).setOnClickListener(new ConfigOkListener(this, editText));

        ((Button) findViewById(R.id.btnCancel)).setOnClickListener(new androidx.appcompat.app.a_2(5, this));
    }
}
