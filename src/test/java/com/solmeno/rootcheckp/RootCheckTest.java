/*
 * Drives RootCheck's main screen through Robolectric as a user would. Each test starts the
 * activity and agrees to the disclaimer. It then presses the buttons beside each page's result
 * views and reads back texts, colours, toasts and started intents. Check tasks run inline and post
 * their results to the main looper, so each action is followed by idling it. Real shell programs
 * run on the host. A test can change what they see by writing scripts into target/test-bin, by
 * swapping the activity's coretask for one that returns canned ls listings, or by creating files
 * such as /default.prop for the length of the test.
 */
package com.solmeno.rootcheckp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.analytics.tracking.android.GAServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Jobs 2 to 9: the main screen from the program's start, and the rules its checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class RootCheckTest {

    /**
     * Expected report texts are built with the JVM's line separator, matching how the report's
     * lines are compared.
     */
    private static final String NL = System.getProperty("line.separator");
    /** On the PATH that the pom gives the tests: where a test puts a busybox or su of its own. */
    private static final File TEST_BIN = new File("target/test-bin");

    /**
     * Set by start() or directly by a test. Helpers such as press, text and listings read it, so
     * they work only after a start.
     */
    private RootCheck activity;

    @Before
    public void setUp() {
        // The check tasks run in turn and their results are handed back when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // mkdirs does nothing when the directory already exists. It must exist before putProgram
        // writes into it and before removeTestPrograms lists it, since listFiles on a missing
        // directory returns null.
        TEST_BIN.mkdirs();
    }

    @After
    public void removeTestPrograms() {
        // Removes every script a test wrote, so a fake su or busybox never reaches the next test;
        // the directory itself stays.
        for (File program : TEST_BIN.listFiles()) {
            program.delete();
        }
    }

    /** The first start, answered with Agree. */
    private RootCheck start() {
        // setup() takes the activity through create, start and resume. The first start then shows
        // the disclaimer, which is why the latest alert is clicked right after.
        activity = Robolectric.buildActivity(RootCheck.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including results that check tasks
        // post back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void putProgram(String name, String script) throws Exception {
        File program = new File(TEST_BIN, name);
        // The shebang lets the script run through /bin/sh, so a name on the tests' PATH, such as
        // su or busybox, resolves to this script. setExecutable is needed before any shell can
        // start it.
        Files.write(program.toPath(), ("#!/bin/sh\n" + script).getBytes());
        program.setExecutable(true);
    }

    /** Presses the page's button whose layout onClick is at the given place above its result view. */
    private void press(int resultViewId, int button) {
        ((ViewGroup) activity.findViewById(resultViewId).getParent()).getChildAt(button).performClick();
        // Idling after the click lets the check's posted results reach the views. The index counts
        // from the parent's first child, so in these tests 0 is the check button and 1 the share
        // button.
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the root check and returns its full report. Each call reruns every task, so it sees
     * files, packages and programs as they are at that moment.
     */
    private String rootReport() {
        press(R.id.rootResults, 0);
        return text(R.id.detailedRootResults);
    }

    /** A CoreTask that answers the ls -l checks with the given listings, as another device would. */
    private void listings(Map<String, String> byCommand) {
        // Replaces the activity's field, so only checks started after this call see the listings;
        // commands not in the map still go to the real shell.
        activity.coretask = new CoreTask() {
            @Override
            public String runShellCommand(String shell, String stream, String command) {
                // containsKey is used rather than a null test on get, so a command mapped to an
                // empty listing still returns that empty text.
                return byCommand.containsKey(command) ? byCommand.get(command) : super.runShellCommand(shell, stream, command);
            }
        };
    }

    private Intent sharedIntent() {
        // The share button must wrap an ACTION_SEND text intent in a chooser.
        // getNextStartedActivity also takes it off the shadow's queue, so a later call sees the
        // next one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void whatsNewOkayStoresVersionAndFollowShowsWithTwitter() {
        start();
        Dialog whatsNew = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_name) + " v1.0", ((TextView) whatsNew.findViewById(R.id.whatsNewTitle)).getText().toString());
        assertEquals(activity.getString(R.string.whatsNew), ((TextView) whatsNew.findViewById(R.id.tvWhatsNew)).getText().toString());
        assertEquals(View.GONE, whatsNew.findViewById(R.id.followOnTwitter).getVisibility());
        whatsNew.findViewById(R.id.whatsNewBtnOkay).performClick();
        assertFalse(whatsNew.isShowing());
        // After Okay the stored last version is 1. A following start shows no new dialog, which
        // assertSame confirms by finding the same latest dialog.
        assertEquals(1, activity.getSharedPreferences(RootCheck.PREFS_NAME, 0).getLong("whats_new_last_version", 0));

        Robolectric.buildActivity(RootCheck.class).setup();
        assertSame(whatsNew, ShadowDialog.getLatestDialog());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        // Installing a package with that name and clearing the preferences makes the next start a
        // first start again, so the disclaimer and What's New come back, now with the follow link
        // visible.
        activity.getSharedPreferences(RootCheck.PREFS_NAME, 0).edit().clear().commit();
        start();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.followOnTwitter).getVisibility());
    }

    @Test
    public void pagesOpenOnRootAndBackReturnsToRoot() {
        start();
        ViewPager pager = activity.findViewById(R.id.myfivepanelpager);
        // There are three pages with Root in the middle, at index 1. Back from either side page
        // returns to Root without finishing, and Back on Root finishes the activity.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Root", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        for (int side : new int[] {0, 2}) {
            pager.setCurrentItem(side);
            activity.onBackPressed();
            assertEquals(1, pager.getCurrentItem());
            assertFalse(activity.isFinishing());
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootCheckRunsEveryTaskOnThisMachine() {
        start();
        String report = rootReport();
        // This machine runs as root, has no su app and no /system/bin/su.
        assertEquals(activity.getString(R.string.rootSuccessMsg), text(R.id.rootResults));
        assertEquals(Color.argb(255, 0, 201, 0), ((TextView) activity.findViewById(R.id.rootResults)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailedRootResults).getVisibility());
        // The report opens with the su app section, each app on its own line when not installed.
        // It then gives one check command per su location, the ids, and the PATH. It ends with the
        // /default.prop line.
        assertTrue(report, report.startsWith(activity.getString(R.string.superUserAppStatus) + NL
                + "Superuser application - is NOT installed." + NL + "SuperSU application - is NOT installed."));
        for (int command : new int[] {R.string.sysFileBinSu, R.string.sysFilexBinSu, R.string.sysFilesBinSu, R.string.sysFilexBinSudo}) {
            assertTrue(report, report.contains(activity.getString(R.string.rcrCheckCommand) + " " + activity.getString(command) + ":"));
        }
        assertTrue(report, report.contains(activity.getString(R.string.rootUIDGIDStatus) + NL + "Root user id: " + NL + "uid=0(root)"));
        // PATH is split on colons and rejoined with spaces, so /usr/bin:/bin appears as /usr/bin
        // /bin.
        assertTrue(report, report.contains(activity.getString(R.string.sysEnvPath) + " " + System.getenv("PATH").replace(':', ' ')));
        // With no /default.prop on this machine, the last line reports it as lacking read access
        // for others rather than as missing.
        assertTrue(report, report.endsWith(activity.getString(R.string.adbShellDefault) + NL
                + "Checked /default.prop for ro.secure setting:  No world/other read access to /default.prop"));
    }

    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        // Installs into the application's package manager, which the activity shares, so packages
        // added after start() are seen by the next check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void rootCheckReportsAnInstalledSuAppWithItsVersion() {
        install("com.noshufou.android.su", "3.1");
        start();
        String report = rootReport();
        assertTrue(report, report.contains("Superuser application - version 3.1 - is installed!"));
        install("eu.chainfire.supersu.pro", "2.46");
        report = rootReport();
        // The su app found last is the one reported.
        assertTrue(report, report.contains("SuperSU application - version 2.46 - is installed!"));
        // Only one su app line is reported, so the earlier app's line is gone entirely.
        assertFalse(report, report.contains("Superuser application"));
    }

    @Test
    public void rootCheckAnalysesEachListing() {
        start();
        listings(Map.of(
                "ls -l /system/bin/su", "lrwxrwxrwx root     root              2012-08-01 12:00 su -> /system/xbin/su\n",
                "ls -l /system/xbin/su", "-rwsr-sr-x root     root        91980 2012-08-01 12:00 su\n",
                "ls -l /sbin/su", "/sbin/su: No such file or directory\n",
                "ls -l /system/xbin/sudo", "/system/xbin/sudo: Permission denied\n"));
        // Runs of spaces in the ls output collapse to single spaces in the Result line. The
        // analysis is chosen from the permission bits, the owner column and any link target or
        // error text.
        String report = rootReport();
        String analysis = activity.getString(R.string.rcrAnalysis) + " ";
        // A leading l marks a symbolic link and the target after -> is reported. Without a
        // link-count column, the link's name is the bare su field.
        assertTrue(report, report.contains(activity.getString(R.string.sysFileSLoc) + NL + activity.getString(R.string.rcrCheckCommand)
                + " ls -l /system/bin/su:" + NL + activity.getString(R.string.rcrResult)
                + " lrwxrwxrwx root root 2012-08-01 12:00 su -> /system/xbin/su" + NL
                + analysis + "File: su is a symbolic link pointing to another file: /system/xbin/su"));
        // In -rwsr-sr-x with owner root, the s in the owner's execute place marks setuid, which
        // gives the setuid-and-root analysis.
        assertTrue(report, report.contains("ls -l /system/xbin/su:" + NL + activity.getString(R.string.rcrResult)
                + " -rwsr-sr-x root root 91980 2012-08-01 12:00 su" + NL + analysis + activity.getString(R.string.rcrSetuidYRootY)));
        assertTrue(report, report.contains(activity.getString(R.string.sysFileALoc) + NL + activity.getString(R.string.rcrCheckCommand)
                + " ls -l /sbin/su:"));
        // An error text from ls is analysed too: No such file gives the does-not-exist line, and
        // Permission denied gives the restricted message.
        assertTrue(report, report.contains(analysis + "File /sbin/su does not exist."));
        assertTrue(report, report.contains(analysis + activity.getString(R.string.sysFileRestricted)));

        // Listings with the link-count column.
        listings(Map.of(
                "ls -l /system/bin/su", "lrwxrwxrwx 1 root root 15 Aug  1 12:00 /system/bin/su -> /system/xbin/su\n",
                "ls -l /system/xbin/su", "-rwsr-xr-x 1 root shell 91980 Aug  1 12:00 /system/xbin/su\n",
                "ls -l /sbin/su", "-rwxr-xr-x 1 root root 100 Aug  1 12:00 /sbin/su\n",
                "ls -l /system/xbin/sudo", "-rwsr-xr-x 1 shell shell 100 Aug  1 12:00 /system/xbin/sudo\n"));
        report = rootReport();
        // With the link-count column, the name in the link line is the full path taken from the
        // listing's own name field.
        assertTrue(report, report.contains(analysis + "File: /system/bin/su is a symbolic link pointing to another file: /system/xbin/su"));
        assertTrue(report, report.contains("12:00 /system/xbin/su" + NL + analysis + activity.getString(R.string.rcrSetuidYRootY)));
        // -rwxr-xr-x owned by root has no setuid bit but a root owner.
        assertTrue(report, report.contains("12:00 /sbin/su" + NL + analysis + activity.getString(R.string.rcrSetuidNRootY)));
        // -rwsr-xr-x owned by shell has the setuid bit but not a root owner.
        assertTrue(report, report.contains("12:00 /system/xbin/sudo" + NL + analysis + activity.getString(R.string.rcrSetuidYRootN)));
    }

    @Test
    public void rootCheckReadsRoSecureFromDefaultProp() throws Exception {
        File defaultProp = new File("/default.prop");
        // The check reads the real /default.prop at the filesystem root. The test refuses to run
        // where one already exists rather than overwrite it, and deletes its own copy in finally.
        assertFalse("this machine has a /default.prop of its own", defaultProp.exists());
        start();
        try {
            Files.write(defaultProp.toPath(), "ro.debuggable=0\nro.secure=0\n".getBytes());
            // ro.secure=0 maps to the root user, and other keys such as ro.debuggable are passed
            // over. Each rootReport call reads the file afresh.
            assertTrue(rootReport().endsWith("root user - ro.secure=0"));
            Files.write(defaultProp.toPath(), "ro.secure=1\n".getBytes());
            assertTrue(rootReport().endsWith("shell (non root) user - ro.secure=1"));
            Files.write(defaultProp.toPath(), "ro.debuggable=1\n".getBytes());
            // A file without any ro.secure line gives the not-found message.
            assertTrue(rootReport().endsWith("ro.secure has not been found in /default.prop"));
        } finally {
            defaultProp.delete();
        }
    }

    @Test
    public void suFailureGivesTheDevicesHelpLinkOrThePlainError() throws Exception {
        // A su script that exits with 1 is found on the tests' PATH, so the check sees a non-zero
        // exit and fails with the error text in red.
        putProgram("su", "exit 1\n");
        start();
        rootReport();
        assertEquals(activity.getString(R.string.arcError), text(R.id.rootResults));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.rootResults)).getCurrentTextColor());
        assertTrue(text(R.id.detailedRootResults).contains("SU binary not found or not operating properly"));

        String help = activity.getString(R.string.arcError) + NL + NL + activity.getString(R.string.rootFailWarning) + NL;
        // With a model that has its own help link, the result becomes the error, a blank line, the
        // warning and that link.
        ShadowBuild.setModel("Nexus One");
        rootReport();
        assertEquals(help + activity.getString(R.string.rootFailLinkNexusOne), text(R.id.rootResults));

        File initFile = new File("/init.mecha.rc");
        assertFalse("this machine has an /init.mecha.rc of its own", initFile.exists());
        try {
            // An /init.mecha.rc file switches the link even though the model is unchanged, so the
            // file test wins over the model. Here too the test will not run over an existing file.
            initFile.createNewFile();
            rootReport();
            assertEquals(help + activity.getString(R.string.rootFailLinkTB), text(R.id.rootResults));
        } finally {
            initFile.delete();
        }
    }

    @Test
    public void shareRootReportAfterACheck() {
        start();
        // Sharing before any check only toasts a prompt and starts nothing.
        press(R.id.rootResults, 1);
        assertEquals(activity.getString(R.string.shareRootWarningPrompt), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        String report = rootReport();
        press(R.id.rootResults, 1);
        // The shared text is the headline, a blank line, the report, a blank line and the tag line
        // filled with the model and version name.
        assertEquals(text(R.id.rootResults) + NL + NL + report + NL + NL + activity.getString(R.string.emailTagLine, Build.MODEL, "1.0"),
                sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void busyBoxCheckShowsEveryBusyBoxOnThePathOrTheError() throws Exception {
        start();
        // This machine has no busybox.
        press(R.id.busyBoxResults, 0);
        assertEquals(activity.getString(R.string.abbcError), text(R.id.busyBoxResults));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.busyBoxResults)).getCurrentTextColor());
        // On failure the details view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.detailedBusyBoxResults).getVisibility());

        // The script prints a banner, the functions header and a tab-indented list split over two
        // lines. Each list line gets a leading space in the report and a space after it, so the
        // two lines come out as " \t[, ash, id, \tls, sh ".
        putProgram("busybox", "echo 'BusyBox v1.36.1 (2024-01-01 00:00:00 UTC) multi-call binary.'\n"
                + "echo 'Currently defined functions:'\nprintf '\\t[, ash, id,\\n\\tls, sh\\n'\n");
        String busybox = new File(TEST_BIN, "busybox").getAbsolutePath();
        press(R.id.busyBoxResults, 0);
        String report = text(R.id.detailedBusyBoxResults);
        assertEquals(activity.getString(R.string.busyboxSuccessMsg), text(R.id.busyBoxResults));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailedBusyBoxResults).getVisibility());
        assertEquals(Color.argb(255, 0, 201, 0), ((TextView) activity.findViewById(R.id.detailedBusyBoxResults)).getCurrentTextColor());
        assertTrue(report, report.startsWith(activity.getString(R.string.sysEnvPath) + " " + System.getenv("PATH").replace(':', ' ')));
        // The location is the absolute path of the script found on the tests' PATH.
        assertTrue(report, report.contains(activity.getString(R.string.bbBinaryLoc) + NL + " " + busybox + NL));
        // The file info line starts with the script's ls permissions, -rwx for its owner.
        assertTrue(report, report.contains(activity.getString(R.string.bbBinaryFileInfo) + NL + " -rwx"));
        // The reported version is the banner's number without its v prefix.
        assertTrue(report, report.contains(activity.getString(R.string.bbInstalledVer) + NL + "1.36.1" + NL));
        assertTrue(report, report.endsWith(activity.getString(R.string.bbSupportsApp) + NL + " \t[, ash, id, \tls, sh " + NL));
    }

    @Test
    public void shareBusyBoxReportAfterACheck() {
        start();
        press(R.id.busyBoxResults, 1);
        assertEquals(activity.getString(R.string.shareBusyBoxWarningPrompt), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The check must run before sharing. The shared text then joins the headline, the details
        // and the tag line with blank lines, as for root.
        press(R.id.busyBoxResults, 0);
        press(R.id.busyBoxResults, 1);
        assertEquals(text(R.id.busyBoxResults) + NL + NL + text(R.id.detailedBusyBoxResults) + NL + NL
                + activity.getString(R.string.emailTagLine, Build.MODEL, "1.0"), sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    private void menu(int item) {
        // Fires the options menu item through the window as a menu tap would, then idles for any
        // posted work.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
        idle();
    }

    @Test
    public void menuShowsAboutAndDisclaimerAndExits() {
        start();
        menu(R.id.menuAbout);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The about message is the version line with the about text on the next line.
        assertEquals(activity.getString(R.string.versionInfo, "1.0") + NL + activity.getString(R.string.aboutMsg),
                shadowOf(about).getMessage().toString());
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());

        // Counting the tag's log lines before the menu disclaimer lets the test see exactly one
        // new analytics start after agreeing again.
        int sessions = ShadowLog.getLogsForTag("BugSenseHandler").size();
        menu(R.id.menuDisclaimer);
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.disclaimerMessage), shadowOf(disclaimer).getMessage().toString());
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Analytics start again; start-up does not run again, so no new What's New.
        assertEquals(sessions + 1, ShadowLog.getLogsForTag("BugSenseHandler").size());
        // Only one What's New dialog was ever shown across the whole test, the one from the first
        // start.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.whatsNewTitle) != null).count());

        menu(R.id.menuExit);
        assertTrue(activity.isFinishing());
    }

    /** Taps the first link of the text view where it is drawn. */
    private Intent tapLink(int id) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        // One past the first link's start lies inside the link. x is one pixel right of that
        // character's left edge and y the middle of its line, both shifted by the padding into
        // view coordinates. The tap is a lone ACTION_UP that the view must report as handled.
        int offset = text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]) + 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0)));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onlyAnAcceptedDisclaimerLetsPagesLinksAndListingsBeTracked() {
        activity = Robolectric.buildActivity(RootCheck.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Clearing the log drops what start-up wrote, so only the later actions count.
        ShadowLog.clear();
        ViewPager pager = activity.findViewById(R.id.myfivepanelpager);
        pager.setCurrentItem(0);
        tapLink(R.id.txtCredits);
        // A listing too short to analyse.
        listings(Map.of("ls -l /system/bin/su", ""));
        rootReport();
        GAServiceManager.getInstance().dispatchLocalHits();
        assertTrue(ShadowLog.getLogsForTag("GAServiceManager").isEmpty());

        // Clearing the preferences and starting again with Agree makes the next page change log a
        // hit whose cd parameter names the Credits page.
        activity.getSharedPreferences(RootCheck.PREFS_NAME, 0).edit().clear().commit();
        start();
        ShadowLog.clear();
        ((ViewPager) activity.findViewById(R.id.myfivepanelpager)).setCurrentItem(0);
        assertTrue(ShadowLog.getLogsForTag("GAServiceManager").get(0).msg.contains("&cd=Credits"));
    }

    @Test
    public void creditsLinksOpenOnATapAndFigShowsOnListedDevices() {
        start();
        Intent opened = tapLink(R.id.txtCredits);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.developer-site.example/thanks", opened.getDataString());
        assertEquals("http://www.developer-site.example", tapLink(R.id.authorInfo).getDataString());
        assertEquals(View.GONE, activity.findViewById(R.id.txtSupportFIG).getVisibility());

        ShadowBuild.setDevice("m7");
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtSupportFIG).getVisibility());
    }
}
