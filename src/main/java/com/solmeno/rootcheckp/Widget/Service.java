/*
 * Started once per widget id to test for root and BusyBox and show the results on that widget.
 * onStart marks both rows as verifying. An AsyncTask then runs su and sh as child processes and
 * turns their exit code and output into two status strings. onPostExecute redraws the widget
 * through updateWidgetViews and stops the service. Tapping the widget's text starts this service
 * again for the same id.
 */
package com.solmeno.rootcheckp.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solmeno.rootcheckp.RootCheck;
import com.solmeno.rootcheckp.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class Service extends android.app.Service {

    /**
     * Status text sets the color: "Installed!" uses success, "Verifying..." uses white, and
     * anything else uses fail. Tapping the logo opens RootCheck. Tapping the text reruns this
     * service for the same widget.
     */
    public static void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String rootStatus, String busyboxStatus) {
        // A fresh view set is built and pushed on each call, so every call must set both texts,
        // both colors and both tap targets.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayout);
        remoteViews.setTextViewText(R.id.rootStatusResults, "Root: " + rootStatus);
        remoteViews.setTextViewText(R.id.busyboxStatusResults, "BusyBox: " + busyboxStatus);
        if ("Installed!".equals(rootStatus)) {
            remoteViews.setTextColor(R.id.rootStatusResults, context.getResources().getColor(R.color.success_text));
        } else if ("Verifying...".equals(rootStatus)) {
            remoteViews.setTextColor(R.id.rootStatusResults, context.getResources().getColor(R.color.white));
        } else {
            remoteViews.setTextColor(R.id.rootStatusResults, context.getResources().getColor(R.color.fail_text));
        }
        if ("Installed!".equals(busyboxStatus)) {
            remoteViews.setTextColor(R.id.busyboxStatusResults, context.getResources().getColor(R.color.success_text));
        } else if ("Verifying...".equals(rootStatus)) {
            remoteViews.setTextColor(R.id.busyboxStatusResults, context.getResources().getColor(R.color.white));
        } else {
            remoteViews.setTextColor(R.id.busyboxStatusResults, context.getResources().getColor(R.color.fail_text));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT gives every widget the same activity
        // PendingIntent, which carries no widget id.
        remoteViews.setOnClickPendingIntent(R.id.widImgLogo, PendingIntent.getActivity(context, 0, new Intent(context, RootCheck.class), PendingIntent.FLAG_UPDATE_CURRENT));
        Intent intent = new Intent(context, Service.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // PendingIntents are matched without their extras. Setting the intent's URI form, which
        // includes the id extra, as its data gives each widget its own service PendingIntent.
        // Without it, all widgets would share one intent carrying the latest id.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setOnClickPendingIntent(R.id.widTextViewLayout, PendingIntent.getService(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        Toast.makeText(this, getString(R.string.rcpWidgetUpdating), Toast.LENGTH_SHORT).show();
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        // A missing extra yields 0, the value of INVALID_APPWIDGET_ID.
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        // The widget shows "Verifying..." first, so it reflects a check in progress while the
        // processes run. They are waited for off the main thread.
        updateWidgetViews(this, appWidgetManager, appWidgetId, "Verifying...", "Verifying...");
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                boolean busyboxFound;
                // Stays -1 when starting su or waiting for it throws, as when no su binary exists,
                // so root counts as absent.
                int rootExitCode = -1;
                try {
                    Process suProcess = Runtime.getRuntime().exec("su");
                    DataOutputStream suInput = new DataOutputStream(suProcess.getOutputStream());
                    // exec replaces the root shell with id, so the exit code waited for below
                    // comes from id when su grants a shell, and from su otherwise.
                    suInput.writeBytes("exec id\n");
                    suInput.flush();
                    rootExitCode = suProcess.waitFor();
                    suProcess.destroy();
                } catch (Exception e) {
                }
                boolean rootFound = rootExitCode == 0;
                String busyboxStatus = "Not Installed!";
                // The negative root label reuses the "Not Installed!" text held in busyboxStatus
                // before it can change.
                String rootStatus = rootFound ? "Installed!" : busyboxStatus;
                try {
                    Process shProcess = Runtime.getRuntime().exec("sh");
                    DataOutputStream shInput = new DataOutputStream(shProcess.getOutputStream());
                    // exec replaces sh with busybox, and busybox's standard output is read below
                    // until the process closes it and readLine returns null.
                    shInput.writeBytes("exec busybox\n");
                    shInput.flush();
                    StringBuffer stringBuffer = new StringBuffer();
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(shProcess.getInputStream()));
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            stringBuffer.append(readLine + "\n");
                        }
                    } catch (Exception readError) {
                        Log.e("RCP::WidgetService", readError.getMessage());
                    }
                    shProcess.destroy();
                    String output = stringBuffer.toString();
                    // Empty output, or output containing the permission-denied text, counts as
                    // absent; any other output counts as present.
                    if (output.equalsIgnoreCase("") || output.contains("exec: busybox: permission denied")) {
                        busyboxFound = false;
                    } else {
                        busyboxFound = true;
                    }
                } catch (Exception shellError) {
                    // Failing to start sh or to write the command also counts as absent.
                    busyboxFound = false;
                }
                if (busyboxFound) {
                    busyboxStatus = "Installed!";
                }
                // Index 0 is root and index 1 is BusyBox, the order in which onPostExecute passes
                // them to updateWidgetViews.
                return new String[] {rootStatus, busyboxStatus};
            }

            @Override
            protected void onPostExecute(String[] status) {
                updateWidgetViews(Service.this, appWidgetManager, appWidgetId, status[0], status[1]);
                stopSelf();
            }
        }.execute();
        super.onStart(intent, startId);
    }
}
