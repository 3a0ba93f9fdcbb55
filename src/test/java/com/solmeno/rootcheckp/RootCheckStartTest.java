/*
 * Checks the first start of RootCheck. Building the activity shows the disclaimer alert, and
 * answering it stores in the app's preferences that it was shown and what the answer was. The
 * common start-up then runs. Agreeing starts BugSense, seen through its log tag, and disagreeing
 * does not. A second start finds the stored flag and shows no new disclaimer.
 */
package com.solmeno.rootcheckp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 1: the first start's disclaimer, and what start-up does after either answer. */
@RunWith(RobolectricTestRunner.class)
public class RootCheckStartTest {

    /**
     * Shared by the first-start tests. It builds and sets up a fresh activity and checks that the
     * latest alert is the disclaimer. It then clicks the given button and idles the main looper,
     * so work posted by the click finishes before any assertion.
     */
    private RootCheck firstStartAnswering(int button) {
        RootCheck activity = Robolectric.buildActivity(RootCheck.class).setup().get();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(activity.getString(R.string.disclaimerMessage), shadowOf(disclaimer).getMessage().toString());
        disclaimer.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Start-up counts as having run when the device model line is filled in and the latest dialog
     * carries the What's New title with the app's name and version.
     */
    private static void assertStartUpRan(RootCheck activity) {
        TextView model = activity.findViewById(R.id.arcDeviceModel);
        assertEquals(activity.getString(R.string.deviceModel, Build.MODEL), model.getText().toString());
        TextView whatsNewTitle = ShadowDialog.getLatestDialog().findViewById(R.id.whatsNewTitle);
        assertEquals(activity.getString(R.string.app_name) + " v1.0", whatsNewTitle.getText().toString());
    }

    @Test
    public void agreeIsStoredAndStartsUpWithBugSense() {
        RootCheck activity = firstStartAnswering(AlertDialog.BUTTON_POSITIVE);
        SharedPreferences settings = activity.getSharedPreferences(RootCheck.PREFS_NAME, 0);
        assertTrue(settings.getBoolean("disclaimerDisplayed", false));
        assertTrue(settings.getBoolean("disclaimerAccepted", false));
        assertStartUpRan(activity);
        // BugSense leaves log lines under its tag only when it was started, so a non-empty list
        // proves the agree path started it.
        assertFalse(ShadowLog.getLogsForTag("BugSenseHandler").isEmpty());
    }

    @Test
    public void disagreeIsStoredAndStartsUpWithoutBugSense() {
        RootCheck activity = firstStartAnswering(AlertDialog.BUTTON_NEGATIVE);
        SharedPreferences settings = activity.getSharedPreferences(RootCheck.PREFS_NAME, 0);
        assertTrue(settings.getBoolean("disclaimerDisplayed", false));
        // The default of true makes this fail both when the key is missing and when it holds true,
        // so only a stored false passes.
        assertFalse(settings.getBoolean("disclaimerAccepted", true));
        assertStartUpRan(activity);
        assertTrue(ShadowLog.getLogsForTag("BugSenseHandler").isEmpty());
    }

    @Test
    public void secondStartShowsNoDisclaimer() {
        firstStartAnswering(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        RootCheck second = Robolectric.buildActivity(RootCheck.class).setup().get();
        // The second activity must not raise a new alert, so the latest alert is still the first
        // start's one. assertSame compares identity, not text.
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
        assertStartUpRan(second);
    }
}
