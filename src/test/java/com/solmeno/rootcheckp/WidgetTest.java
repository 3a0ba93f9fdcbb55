/*
 * Exercises the home-screen widget through the classes the manifest registers. A shadow widget
 * manager creates widgets through the provider. A built configuration activity saves the refresh
 * interval and sets a repeating alarm. The widget service is started by hand from the queue of
 * started services. Check tasks run inline unless a test collects them to run later, and their
 * results are drawn when the main looper idles.
 */
package com.solmeno.rootcheckp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmeno.rootcheckp.Widget.Service;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 to 14: the widget through the classes that the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application app;
    private ShadowAppWidgetManager widgets;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // The services' checks run in turn and their results are drawn when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // Shadows of the real system managers let tests read the created widgets' views and the
        // next scheduled alarm.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Adds a widget as the launcher does: the provider's onUpdate draws it and starts the service. */
    private int addWidget() {
        // createWidget returns the new widget id that the other helpers take.
        return widgets.createWidget(RootCheckWidgetProvider.class, R.layout.appwidgetlayout);
    }

    private RootCheckWidgetConfig configure(int widgetId, String hours) {
        RootCheckWidgetConfig config = Robolectric.buildActivity(RootCheckWidgetConfig.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        // A null hours only opens the activity so its field can be read. Otherwise the text is
        // typed and Ok pressed, which saves, schedules and finishes.
        if (hours != null) {
            ((EditText) config.findViewById(R.id.setTimeInterval)).setText(hours);
            config.findViewById(R.id.btnOk).performClick();
        }
        return config;
    }

    /** Runs every service start that is waiting, as Android would. */
    private int runStartedServices() {
        int runs = 0;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            // Each queued start builds a fresh service with a start id counting up from 1. Idling
            // after each start lets its checks draw before the next one, and the count returned
            // says how many starts were waiting.
            Robolectric.buildService(Service.class, started).create().startCommand(0, ++runs);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return runs;
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int colour(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getCurrentTextColor();
    }

    @Test
    public void configurationOkSavesIntervalSetsAlarmAndDraws() {
        int id = addWidget();
        RootCheckWidgetConfig config = configure(id, "6");
        // The interval is saved in hours, and the alarm repeats every 6 times
        // AlarmManager.INTERVAL_HOUR, 21600000 ms.
        assertEquals(6, app.getSharedPreferences(RootCheckWidgetConfig.PREFS_NAME, 0).getInt("defaultRefreshIntervalHours", 0));
        assertEquals(6 * AlarmManager.INTERVAL_HOUR, alarms.getNextScheduledAlarm().getIntervalMs());
        // Right after Ok the root line shows only its label, with the status still blank.
        assertEquals("Root: ", text(id, R.id.rootStatusResults));
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // The toast says 6 hours here; for an interval of 1 it says hour instead.
        assertEquals(app.getString(R.string.rcpWidgetStart, "6 hours"), ShadowToast.getTextOfLatestToast());
        assertTrue(config.isFinishing());
    }

    @Test
    public void configurationFieldDefaultsAndLeaving() {
        int id = addWidget();
        RootCheckWidgetConfig config = configure(id, null);
        // With nothing saved, the field offers 24.
        assertEquals("24", ((EditText) config.findViewById(R.id.setTimeInterval)).getText().toString());
        config.findViewById(R.id.btnCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
        assertTrue(config.isFinishing());
        // Cancel schedules nothing.
        assertNull(alarms.getNextScheduledAlarm());

        configure(id, "");
        // An empty entry falls back to 24 hours.
        assertEquals(24 * AlarmManager.INTERVAL_HOUR, alarms.getNextScheduledAlarm().getIntervalMs());
        configure(id, "6");
        configure(id, "99999999999");
        // A number too large for an int also falls back to 24 hours, replacing the 6-hour alarm
        // set just before.
        assertEquals(24 * AlarmManager.INTERVAL_HOUR, alarms.getNextScheduledAlarm().getIntervalMs());
        configure(id, "1");
        assertEquals(app.getString(R.string.rcpWidgetStart, "hour"), ShadowToast.getTextOfLatestToast());
        // The saved value is offered back when the activity opens again.
        assertEquals("1", ((EditText) configure(id, null).findViewById(R.id.setTimeInterval)).getText().toString());

        // Without a widget id in its intent, the configuration activity finishes at once.
        assertTrue(Robolectric.buildActivity(RootCheckWidgetConfig.class).setup().get().isFinishing());
    }

    @Test
    public void updateShowsThisMachinesRootAndBusyBox() {
        int id = addWidget();
        // Adding the widget starts the service exactly once.
        assertEquals(1, runStartedServices());
        // This machine runs as root and has no busybox.
        assertEquals("Root: Installed!", text(id, R.id.rootStatusResults));
        assertEquals(app.getColor(R.color.success_text), colour(id, R.id.rootStatusResults));
        assertEquals("BusyBox: Not Installed!", text(id, R.id.busyboxStatusResults));
        assertEquals(app.getColor(R.color.fail_text), colour(id, R.id.busyboxStatusResults));
        assertEquals(app.getString(R.string.rcpWidgetUpdating), ShadowToast.getTextOfLatestToast());

        // Drawing Verifying... for both statuses turns both lines white.
        Service.updateWidgetViews(app, AppWidgetManager.getInstance(app), id, "Verifying...", "Verifying...");
        assertEquals("BusyBox: Verifying...", text(id, R.id.busyboxStatusResults));
        assertEquals(app.getColor(R.color.white), colour(id, R.id.rootStatusResults));
        assertEquals(app.getColor(R.color.white), colour(id, R.id.busyboxStatusResults));
    }

    @Test
    public void checksWaitForTheirProcessesOffTheMainThread() {
        List<Runnable> background = new ArrayList<>();
        // Collecting the background runnables instead of running them shows that the widget stays
        // at Verifying... until the process work runs and the main looper delivers the result.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        int id = addWidget();
        runStartedServices();
        assertEquals("Root: Verifying...", text(id, R.id.rootStatusResults));
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Root: Installed!", text(id, R.id.rootStatusResults));

        background.clear();
        Service.updateWidgetViews(app, AppWidgetManager.getInstance(app), id, "Verifying...", "Verifying...");
        // The same holds when the registered RootCheckWidgetService class is started directly with
        // a widget id.
        Robolectric.buildService(RootCheckWidgetService.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).create().startCommand(0, 1);
        assertEquals("Root: Verifying...", text(id, R.id.rootStatusResults));
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Root: Installed!", text(id, R.id.rootStatusResults));
        assertEquals("BusyBox: Not Installed!", text(id, R.id.busyboxStatusResults));
    }

    @Test
    public void logoOpensRootCheckAndTextRerunsTheChecks() {
        int id = addWidget();
        runStartedServices();
        View widget = widgets.getViewFor(id);
        widget.findViewById(R.id.widImgLogo).performClick();
        assertEquals(RootCheck.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The logo opens RootCheck, while the text area queues a service start for this widget id
        // rather than running the checks in place.
        widget.findViewById(R.id.widTextViewLayout).performClick();
        Intent rerun = shadowOf(app).getNextStartedService();
        assertEquals(Service.class.getName(), rerun.getComponent().getClassName());
        assertEquals(id, rerun.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void alarmRefreshesEveryWidget() throws Exception {
        int first = addWidget();
        addWidget();
        configure(first, "6");
        runStartedServices();
        // runStartedServices above emptied the queue, so firing the alarm's PendingIntent leads to
        // one fresh service start per widget, two here.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runStartedServices());
    }

    @Test
    public void removalCancelsAlarmAndStopsService() {
        int id = addWidget();
        configure(id, "6");
        RootCheckWidgetProvider provider = new RootCheckWidgetProvider();
        // showDebug is a static flag, so it is reset in finally to keep other tests' logging
        // unchanged.
        RootCheck.showDebug = true;
        try {
            // AppWidgetProvider.onReceive hands the DELETED action to onDeleted, which logs only
            // while showDebug is on.
            provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            assertTrue(ShadowLog.getLogsForTag(RootCheckWidgetProvider.LOG_TAG).stream().anyMatch(log -> log.msg.equals("onDeleted called")));
        } finally {
            RootCheck.showDebug = false;
        }
        // DISABLED, the action sent once the last widget goes, must cancel the alarm and stop the
        // service.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
