/*
 * Runs a device root check as an Android AsyncTask and shows its findings. doInBackground collects
 * text lines from the PATH, /default.prop, the SELinux enforce file, ls -l and --version runs of
 * su candidates, and an id run. On the main thread each line is then passed to AppUtils.addResult,
 * timing and stage analytics are sent, and the status display is refreshed. onPreExecute shows
 * either a progress card or a cancelable ProgressDialog and starts a WorkerThread bound to this
 * task; onProgressUpdate turns the first published value into elapsedSeconds. The static counters
 * are shared by every instance, so a retry task started by retryOrFinish after the first timeout
 * continues the same countdown and attempt count.
 */
package app.root;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.q0_2;
import androidx.emoji2.text.t_2;

import com.solmeno.rootcheckp.MainActivity;
import com.solmeno.rootcheckp.R;
import com.solmeno.rootcheckp.UI.ProgressWheelv2;

import crash.CrashReporter;
import util.AppUtils;
import analytics.HitBuilder;
import analytics.Tracker;
import analytics.TrackerHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import app.status.RootStatusHelper;

public final class VerifyRootTask extends AsyncTask<Void, Integer, String[]> {

    /**
     * Seconds counted for the whole check across attempts. onProgressUpdate writes it and the
     * progress text, timeout message and duration analytics read it.
     */
    public static int elapsedSeconds = 0;
    /**
     * Set by reportResults when the listing reaches the second-to-last result line. It is static,
     * so it stays set for later tasks.
     */
    public static boolean resultsReady = false;
    /**
     * Number of timed-out attempts. This class only ever increments it, in doInBackground on a
     * timeout. A value of 1 makes onProgressUpdate add 16 seconds and retryOrFinish start one
     * retry.
     */
    public static int attemptCount = 0;
    /**
     * The activity used for resources, the progress UI, result display and analytics dispatch.
     */
    public final Activity activity;
    /**
     * Created only when the progress card is not used; dismissProgress closes it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set at the end of doInBackground. It is the fallback result for the no-argument onCancelled,
     * and stays null until then.
     */
    public String[] results;
    public int cancelReason = 0;  // 0 is unknown reason, 1 is user cancelled, 2 is timeout.

    public VerifyRootTask(Activity activity) {
        super();
        this.activity = activity;
    }

    // Lets the worker thread publish progress, since publishProgress is protected
    public static void publishProgressSafe(VerifyRootTask task, Object[] values) {
        // The cast throws ClassCastException unless the array's runtime type is Integer[], so
        // callers must build an Integer[] and not a plain Object[].
        task.publishProgress((Integer[]) values);
    }

    /**
     * Returns one descriptive line and never throws. The first line of /default.prop containing
     * "ro.secure" is echoed, so "ro.secure=1" gives "checkADBSecure: ro.secure=1". An unreadable
     * file gives the access message. A missing match, or any exception (which is also sent to
     * CrashReporter), gives the not-found message.
     */
    public static String checkAdbSecure() {
        String path = "/default.prop";
        try {
            File defaultProp = new File(path);
            // canRead is false for a missing file too, so a missing /default.prop is reported as
            // an access problem.
            if (!defaultProp.canRead())
                return "checkADBSecure: No world/other read access to " + path;
            // Create a reader that will read it
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(defaultProp)));
            // Read line-by-line looking for the string ro.secure
            String line = reader.readLine();

            // Reads until end of file and stops at the first match, so later ro.secure lines are
            // ignored.
            while (line != null) {
                if (line.contains("ro.secure")) {
                    reader.close();
                    return "checkADBSecure: " + line;
                }
                line = reader.readLine();
            }
            reader.close();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            Log.d("RCP::VerifyRootTask", "Exception when opening file default.prop: " + e);
        }
        return "checkADBSecure: ro.secure has not been found in " + path;
    }

    /**
     * Reports "true" only when some line of the enforce file is exactly "1". A file holding "0",
     * any other text, or a read exception gives "false". Absence and unreadability are reported
     * with their own messages before any read is tried.
     */
    public static String checkSelinuxEnforcing() {
        String path = "/sys/fs/selinux/enforce";
        try {
            File selinuxEnforceFile = new File(path);
            if (!selinuxEnforceFile.exists())
                return "checkSELinuxEnforcing: Does not exist" ;
            if (!selinuxEnforceFile.canRead())
                return "checkSELinuxEnforcing: No world/other read access to " + path;
            // Create a reader that will read it
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(selinuxEnforceFile)));
            // Read line-by-line looking for enforce setting
            String line = reader.readLine();
            while (line != null) {
                // equals rather than contains, so a line such as "10" or "1 " does not count as
                // enforcing.
                if (line.equals("1")) {
                    reader.close();
                    return "checkSELinuxEnforcing: true";
                }

                line = reader.readLine();
            }
            reader.close();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            Log.d("RCP::VerifyRootTask", "Exception when opening file " + path + ": " + e);
        }
        return "checkSELinuxEnforcing: false";
    }

    /**
     * Joins the PATH entries with single spaces behind a label. For example, PATH
     * "/sbin:/system/bin" gives "System Environment PATH: /sbin /system/bin". An empty segment
     * from "::" adds an extra space.
     */
    public static String getPathInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("System Environment PATH:");
        String[] paths = System.getenv("PATH").split(":");
        for (String path : paths)
            sb.append(" ").append(path);

        return sb.toString();
    }

    /**
     * parameters[0] must be non-null because equals is called on it first. For any value other
     * than "canSU", at least three elements are needed, since indices 1 and 2 are read. The
     * returned text always starts with a label. "canSUtrue"/"canSUfalse" marks the id run, and
     * otherwise the label is the command followed by ": " and a line separator. checkSuBinary
     * depends on that label when it splits the output.
     */
    public static String runShellCommand(String[] parameters)
            throws IOException, InterruptedException {
        // parameters is an array of strings used to set up the command being executed.
        // If parameters[0] equals "canSU", "id" is run and its output is checked for "uid=0".
        // Otherwise all of the following must be non-null to run a command:
        // parameters[0] is a string defining the shell being run.
        // parameters[1] is a string defining what type of output to log.
        // parameters[2] is the shell command being run.

        String stderr;
        String stdout;
        Integer exit_value;

        // The canSU result is read from fields a, b and c of the returned object as stdout, stderr
        // and exit value, in that order, by the casts below.
        if (parameters[0].equals("canSU")) {
            final q0_2 result = ((t_2) new android.support.v4.media.f_2(23).d).c("id");
            stderr = (String) result.b;
            stdout = (String) result.a;
            exit_value = (Integer) result.c;

            // Only the presence of "uid=0" in stdout counts as root. A null stdout, or an id run
            // as another user, falls through to the canSUfalse report with all three values, and a
            // null exit value is printed as "null".
            if (stdout != null && stdout.contains("uid=0"))
                return "canSUtrue id: " + System.getProperty("line.separator") + stdout;

            return  "canSUfalse: " + System.getProperty("line.separator")
                    + "Error: stderr: " + stderr
                    + ", stdout: " + stdout + ", exit_value: "
                    + ((exit_value != null) ? Integer.toString(exit_value) : "null");
        } else if (parameters[0] != null && parameters[1] != null && parameters[2] != null)
            return parameters[2] + ": " +
                    System.getProperty("line.separator") +
                    h_2.h0(parameters[0], parameters[1],
                            parameters[2]);
        else
            return "Error in Parameters passed to AsyncTask";
    }

    /**
     * Appends to checkResults in place, one ls line per candidate plus a --version line for each
     * accepted one. PATH entries are checked first, then the six fixed locations. Each fixed
     * location is skipped only if a PATH entry already produced the same string. For example, PATH
     * containing "/system/bin" means /system/bin/su is not listed twice. "/system/xbin/sudo" never
     * matches an entry, because every entry ends in "/su", so it is always checked.
     */
    public static void checkSuBinaries(ArrayList<String> checkResults)
            throws IOException, InterruptedException {
        ArrayList<String> directories = new ArrayList<>();

        // PATH order is kept, so the results list su candidates in the same order the shell would
        // search them.
        String[] paths = System.getenv("PATH").split(":");
        final int length = paths.length;
        for (int i = 0; i < length; i++) {
            // Check for su in every directory of the PATH
            String path = paths[i] + "/su";
            checkSuBinary(path, checkResults);
            directories.add(path);
        }

        // Verify not already checked locations
        if (!directories.contains("/system/bin/su"))
            checkSuBinary("/system/bin/su", checkResults);
        if (!directories.contains("/system/xbin/su"))
            checkSuBinary("/system/xbin/su", checkResults);
        if (!directories.contains("/sbin/su"))
            checkSuBinary("/sbin/su", checkResults);
        if (!directories.contains("/system/xbin/sudo"))
            checkSuBinary("/system/xbin/sudo", checkResults);
        if (!directories.contains("/magisk/.core/bin/su"))
            checkSuBinary("/magisk/.core/bin/su", checkResults);
        if (!directories.contains("/su/bin/su"))
            checkSuBinary("/su/bin/su", checkResults);
    }

    /**
     * Runs "ls -l <path>" through runShellCommand and always records that output. It runs "<path>
     * --version" only when the listing passes the filters below.
     */
    public static void checkSuBinary(String path, ArrayList<String> checkResults)
            throws IOException, InterruptedException {

        // Running ls -l to get file's owner,group,permission,date and path

        // Running ls -l command
        String[] lsCommandArray = {"sh", "stdout", "ls -l " + path};
        // The returned text starts with "ls -l <path>: " and a line separator, and the split
        // further down relies on that prefix.
        String stdoutsu = runShellCommand(lsCommandArray);
        checkResults.add(stdoutsu);

        // An empty flag means no version run. Every rejecting branch resets it to "" so the final
        // check has one test.
        String flag = "";
        // Only root-owned entries that exist, are readable and are not symlinks are run
        if (stdoutsu.contains("root") && !stdoutsu.contains("lrwxrwxrwx")
                && !stdoutsu.contains("No such file or directory")
                && !stdoutsu.contains("Permission denied")) {
            // Splitting fields in ls format
            String[] fields = stdoutsu.split("  *");

            // Six fields are required before fields[2] and fields[3] are read. Shorter output,
            // such as a bare error line, leaves the flag empty.
            if (fields.length >= 6 && fields[2] != null) {
                String field = fields[3];
                if (field == null || field.contains("/") || fields[3].startsWith("l")) {
                    // null, a directory path or a symlink: nothing to run
                    flag = "";
                } else {
                    // Cuts at the first colon and any spaces after it. "/system/xbin/su:" becomes
                    // "/system/xbin/su", so the version command runs the same path that was
                    // listed.
                    String ftemp = fields[2].split(": *")[0];
                    if (ftemp != null) {
                        flag = ftemp;
                    } else {
                        // Sends the unparsed line, the field count and fields[2] as an analytics
                        // event labelled with the device model, then leaves the flag empty.
                        final Tracker tracker = AppUtils.tracker;
                        HitBuilder hit = android.support.v4.media.b_2.h("&ec", "SysFileParsingSuLocationSplitError");
                        hit.set("&ea", stdoutsu + ", fields.length: "
                                + fields.length + ", fields[2]: " + fields[2]);
                        android.support.v4.media.b_2.k(hit, "&el",
                                Build.MODEL != null ? Build.MODEL : "No Build.MODEL", tracker);

                        flag = "";
                    }
                }

            } else {
                flag = "";
            }
        } else {
            flag = "";
        }

        // If a su binary was found, run it with --version
        if (!"".equals(flag)) {
            // The binary is run through sh, with the same output labelling as the ls command, and
            // its output is added right after that candidate's ls line.
            String[] versionCommand = {"sh", "stdout", flag + " --version"};
            String stdoutsuVersion = runShellCommand(versionCommand);
            checkResults.add(stdoutsuVersion);
        }
    }

    /**
     * Only exactly 1 is singular. 0 and negative counts get " seconds".
     */
    public static String secondsSuffix(int elapsedSeconds) {
        return (elapsedSeconds == 1) ? " second" : " seconds";
    }

    /**
     * Sets the progress card text to a countdown of seconds left, with 0 to 3 trailing dots chosen
     * by elapsedSeconds % 4. The countdown runs from 16 on the first attempt and from 28 on the
     * retry, which carries the 16 seconds already spent and adds the second-attempt message in
     * front. For example, elapsedSeconds 5 on the first attempt gives 5 % 4 = 1, so the text shows
     * "11 seconds" and one dot. The int and suffix are joined into a single string, which is
     * passed as the format argument.
     */
    public final void updateProgressText() {
        final int s = elapsedSeconds;
        final Context context = activity;
        // The number of trailing dots cycles with the elapsed seconds
        switch (s % 4) {
            // Handles remainder 0 and, for a negative count, negative remainders. The inner check
            // makes only remainder 0 update the text, with no dot.
            default:
                if (s % 4 == 0) {
                    if (attemptCount == 1) {
                        AppUtils.progressCardText.setText(
                            context.getResources().getString(R.string.progressCardMsg_2ndAttempt)
                            + " " + context.getResources().getString(R.string.progressCardMsg, 28 - elapsedSeconds + secondsSuffix(28 - elapsedSeconds)));
                    } else {
                        AppUtils.progressCardText.setText(context.getResources().getString(R.string.progressCardMsg, 16 - elapsedSeconds + secondsSuffix(16 - elapsedSeconds)));
                    }
                }
                break;

            case 1:
                if (attemptCount == 1) {
                    AppUtils.progressCardText.setText(
                        context.getResources().getString(R.string.progressCardMsg_2ndAttempt)
                        + " " + context.getResources().getString(R.string.progressCardMsg, 28 - elapsedSeconds + secondsSuffix(28 - elapsedSeconds)) + ".");
                } else {
                    AppUtils.progressCardText.setText(context.getResources().getString(R.string.progressCardMsg, 16 - elapsedSeconds + secondsSuffix(16 - elapsedSeconds)) + ".");
                }
                break;

            case 2:
                if (attemptCount == 1) {
                    AppUtils.progressCardText.setText(
                        context.getResources().getString(R.string.progressCardMsg_2ndAttempt)
                        + " " + context.getResources().getString(R.string.progressCardMsg, 28 - elapsedSeconds + secondsSuffix(28 - elapsedSeconds)) + "..");
                } else {
                    AppUtils.progressCardText.setText(context.getResources().getString(R.string.progressCardMsg, 16 - elapsedSeconds + secondsSuffix(16 - elapsedSeconds)) + "..");
                }
                break;

            case 3:
                if (attemptCount == 1) {
                    AppUtils.progressCardText.setText(
                        context.getResources().getString(R.string.progressCardMsg_2ndAttempt)
                        + " " + context.getResources().getString(R.string.progressCardMsg, 28 - elapsedSeconds + secondsSuffix(28 - elapsedSeconds)) + "...");
                } else {
                    AppUtils.progressCardText.setText(context.getResources().getString(R.string.progressCardMsg, 16 - elapsedSeconds + secondsSuffix(16 - elapsedSeconds)) + "...");
                }
        }
    }

    /**
     * Runs on the background thread. It builds the result list in a fixed order: PATH, ro.secure,
     * SELinux, a package-check marker, su ls and version lines, and the canSU line last. A failure
     * stops the sequence and appends one "Error" line, so the list keeps whatever finished before
     * it.
     */
    @Override
    public final String[] doInBackground(final Void... voids) {

        // Each check's result is added to this list
        ArrayList<String> checkResults = new ArrayList<>();
        // This method contains the main routines that get run in the background thread
        // during the root checking process.

        try {
            // PATH Check
            checkResults.add(getPathInfo());
            // System Properties check
            checkResults.add(checkAdbSecure());
            // SELinux enforce check
            checkResults.add(checkSelinuxEnforcing());

            // Su File Checks
            RootChecker.checkAllPackages(activity);
            // Only a marker string is added. RootChecker.checkAllPackages returns nothing that is
            // stored here.
            checkResults.add("checkSuperUserPackageStatus");
            checkSuBinaries(checkResults);

            // canSU check

            String[] canSUCommandArray = {"canSU"};
            checkResults.add(runShellCommand(canSUCommandArray));

        } catch (InterruptedException e) {
            // Make sure to log this, even if it's due to deliberately hitting cancel
            CrashReporter.getInstance().recordException(e);
            Log.w("RCP::VerifyRootTask", "Thread interrupted after " + elapsedSeconds + " seconds: " + e);
            // cancelReason picks the message, per its field comment. Only a timeout raises
            // attemptCount. For example, a first timeout at 16 elapsed seconds adds "Error:
            // Timeout of 16 seconds on 1 attempt", and retryOrFinish then sees attemptCount 1.
            if (cancelReason == 2) {
                attemptCount += 1;
                checkResults.add("Error: Timeout of " + elapsedSeconds + " seconds on " + attemptCount
                        + ((attemptCount == 1) ? " attempt" : " attempts"));
            } else if (cancelReason == 1) {
                checkResults.add("Error: Cancelled by user");
            } else {
                checkResults.add("Error: Thread interrupted for external unknown reason");
            }
        } catch (Exception e) {
            // Any other failure, including a runtime exception from the checks, is recorded and
            // becomes a single "Error: <exception>" line.
            CrashReporter.getInstance().recordException(e);
            Log.w("RCP::VerifyRootTask", "Exception: " + e);
            // Log every uncaught Exception
			checkResults.add("Error: " + e);
        }

        // The array is stored in the field before returning, so the no-argument onCancelled can
        // still report it.
        results = new String[checkResults.size()];
        results = checkResults.toArray(results);
		return results;
    }

    /**
     * Closes whichever progress UI onPreExecute opened. It uses the same h_2.T() test as
     * onPreExecute to choose the card or the dialog. The dialog is dismissed only while it is
     * showing, and any exception from dismissing is recorded rather than thrown.
     */
    public final void dismissProgress() {
        if (h_2.T()) {
            h_2.A0();
            AppUtils.showProgressCard(activity, false);
        } else if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Called from both onCancelled variants, so every cancel first removes the progress UI.
     */
    public final void retryOrFinish(String[] result) {
        dismissProgress();

        // Only a task cancelled by the first timeout is retried. The retry shares the static
        // counters, and this task's result is not reported. The new task is stored in
        // MainActivity.verifyRootTask.
        if (attemptCount == 1 && cancelReason == 2 && activity != null) {
            // The recursive call generates its own analytics data
            MainActivity.verifyRootTask = (VerifyRootTask) new VerifyRootTask(activity).execute();
        } else {
            // Reached after a user cancel, an unknown interruption, a second timeout, or when the
            // activity is null. The partial lines collected so far are shown.
            reportResults(result);
        }
    }

    /**
     * Sends one "StagesCompleted" event whose action is the comma-joined list of completed stages
     * and whose label is the given text.
     */
    private static void push(Tracker tracker, String stages, String label) {
        HitBuilder hit = new HitBuilder(0);
        hit.set("&ec", "StagesCompleted");
        hit.set("&ea", stages);
        hit.set("&el", label);
        tracker.send(hit.build());
    }

    /**
     * Runs on the main thread after completion or a final cancel. First it sends the elapsed time
     * as a timing hit in milliseconds (s * 1000, for example 12 seconds becomes "12000") and as a
     * duration event labelled with the model. Then it adds each result line to the display. Next
     * it sends a one-time stage summary, and finally it refreshes the status views and the
     * progress wheel. Analytics failures are recorded and do not stop the display steps.
     */
    public final void reportResults(String[] result) {
		// Read once so the timing and duration hits report the same second count.
		final int s = elapsedSeconds;

        try {
            if (AppUtils.tracker != null) {
                HitBuilder timingHit = new HitBuilder(0);
                timingHit.set("&t", "timing");
                timingHit.set("&utc", "VerifyRootDuration");
                timingHit.set("&utt", Long.toString(s * 1000L));
                AppUtils.tracker.send(timingHit.build());

                HitBuilder durationHit = new HitBuilder(0);
                durationHit.set("&ec", "VerifyRootDuration");
                durationHit.set("&ea", Integer.toString(s));
                durationHit.set("&el", Build.MODEL != null ? Build.MODEL : "");
                AppUtils.tracker.send(durationHit.build());
                final Activity currentActivity = h_2.l;
                if (currentActivity != null) {
                    (TrackerHelper.getInstance(currentActivity)).dispatch();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        // A null result, as from the no-argument onCancelled before doInBackground finishes, skips
        // the listing but still runs the analytics and refresh steps.
        if (result != null) {
            for (int i = 0; i < result.length; i++) {
                // resultsReady is set before the second-to-last line is added. A one-line result
                // has no such index and leaves it unset.
                if (i == result.length - 2)
                    resultsReady = true;
                AppUtils.addResult(activity, result[i]);
            }
        }

        // Report which stages completed
        try {
            if (MainActivity.verifyRootTask != null) {
                final String stage3 = AppUtils.stage3Text.getText().toString();

                final Tracker tracker = AppUtils.tracker;
                // The summary is sent only when stage 3 shows an error or a uid line, stage 1
                // shows "NOT", shows "Installed" or RootChecker.checkFailed is set, and analytics
                // are enabled. stage2Completed is recomputed from the stage 2 text, while stage 1
                // and 3 flags are read as already set.
                if ((stage3.contains("Error") || stage3.contains("uid"))
                        && (AppUtils.stage1Text.getText().toString().contains("NOT")
                        || AppUtils.stage1Text.getText().toString().contains("Installed")
                        || RootChecker.checkFailed)
                        && MainActivity.analyticsEnabled) {
                    // Stage 2 passes when the setuid check reported root
                    MainActivity.stage2Completed = AppUtils.stage2Text.getText().toString().contains(activity.getString(R.string.rcrSetuidNRootYCY))
                            || AppUtils.stage2Text.getText().toString().contains(activity.getString(R.string.rcrSetuidYRootY));

                    // stagesReported makes the summary go out once per MainActivity state, and a
                    // retry that reaches this point again sends nothing. Each branch names the
                    // completed stages. Its label lists the texts of the stages that did not
                    // complete and are non-empty, and falls back to the device model when there
                    // are none.
                    if (!MainActivity.stagesReported) {
                        if (MainActivity.stage1Completed && MainActivity.stage2Completed && MainActivity.stage3Completed) {
                            push(tracker, "1,2,3", Build.MODEL != null ? Build.MODEL : "");
                        } else if (MainActivity.stage1Completed && MainActivity.stage2Completed) {
                            push(
                                    tracker,
                                    "1,2",
                                    (
                                            (AppUtils.stage3Text == null
                                                    || TextUtils.isEmpty((AppUtils.stage3Text).getText()
                                                    .toString()))
                                                    ? (Build.MODEL != null ? Build.MODEL : "")
                                                    : ("Stage 3: "
                                                    + AppUtils.stage3Text.getText().toString())));
                        } else if (MainActivity.stage1Completed && MainActivity.stage3Completed) {
                            push(
                                    tracker,
                                    "1,3",
                                    (
                                            (AppUtils.stage2Text == null
                                                    || TextUtils.isEmpty(AppUtils.stage2Text.getText().toString()))
                                                    ? (Build.MODEL != null ? Build.MODEL : "")
                                                    : ("Stage 2: "
                                                    + AppUtils.stage2Text.getText().toString())));
                        } else if (MainActivity.stage2Completed && MainActivity.stage3Completed) {
                            push(
                                    tracker,
                                    "2,3",
                                    (
                                            (AppUtils.stage1Text == null
                                                    || TextUtils.isEmpty(AppUtils.stage1Text.getText().toString()))
                                                    ? (Build.MODEL != null ? Build.MODEL : "")
                                                    : ("Stage 1: "
                                                    + AppUtils.stage1Text.getText().toString())));
                        } else if (MainActivity.stage1Completed) {
                            // Both missing stages are named when both have text, otherwise
                            // whichever one does. The same pattern is repeated for the stage 2
                            // only and stage 3 only branches.
                            String label = null;

                            if ((AppUtils.stage2Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage2Text.getText().toString()))
                                    && (AppUtils.stage3Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage3Text.getText().toString()))) {
                                label = "Stage 2: "
                                        + AppUtils.stage2Text.getText().toString() + "; Stage 3: "
                                        + AppUtils.stage3Text.getText().toString();
                            } else if (AppUtils.stage2Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage2Text.getText().toString())) {
                                label = "Stage 2: " + AppUtils.stage2Text.getText().toString();
                            } else if (AppUtils.stage3Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage3Text.getText().toString())) {
                                label = "Stage 3: " + AppUtils.stage3Text.getText().toString();
                            }

                            push(tracker, "1",
                                    (label != null ? label : (Build.MODEL != null ? Build.MODEL : "")));
                        } else if (MainActivity.stage2Completed) {
                            String label = null;

                            if ((AppUtils.stage1Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage1Text.getText().toString()))
                                    && (AppUtils.stage3Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage3Text.getText().toString()))) {
                                label = "Stage 1: "
                                        + AppUtils.stage1Text.getText().toString() + "; Stage 3: "
                                        + AppUtils.stage3Text.getText().toString();
                            } else if (AppUtils.stage1Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage1Text.getText().toString())) {
                                label = "Stage 1: " + AppUtils.stage1Text.getText().toString();
                            } else if (AppUtils.stage3Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage3Text.getText().toString())) {
                                label = "Stage 3: " + AppUtils.stage3Text.getText().toString();
                            }

                            push(tracker, "2",
                                    (label != null ? label : (Build.MODEL != null ? Build.MODEL : "")));
                        } else if (MainActivity.stage3Completed) {
                            String label = null;
                            if ((AppUtils.stage1Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage1Text.getText().toString()))
                                    && (AppUtils.stage2Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage2Text.getText().toString()))) {
                                label = "Stage 1: "
                                        + AppUtils.stage1Text.getText().toString()
                                        + "; Stage 2: " + AppUtils.stage2Text.getText().toString();
                            } else if (AppUtils.stage1Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage1Text.getText().toString())) {
                                label = "Stage 1: " + AppUtils.stage1Text.getText().toString();
                            } else if (AppUtils.stage2Text != null
                                    && !TextUtils.isEmpty(AppUtils.stage2Text.getText().toString())) {
                                label = "Stage 2: " + AppUtils.stage2Text.getText().toString();
                            }

                            push(tracker, "3",
                                    (label != null ? label : (Build.MODEL != null ? Build.MODEL : "")));
                        } else {
                            // No stage completed, so only the model is sent.
                            push(tracker, "0", Build.MODEL != null ? Build.MODEL : "");
                        }
                        MainActivity.stagesReported = true;
                        (TrackerHelper.getInstance(activity)).dispatch();
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        // Both paths refresh the root status display. The flag chooses whether switches are added.
        if (MainActivity.showSwitches) {
            // Refresh the status display with switches
            RootStatusHelper.refreshAllStatus(activity);
        } else {
            // Refresh without adding switches
            RootStatusHelper.showRootResult(activity, "");
        }

        // Show the progress wheel filled to the share of completed stages
        if (h_2.T() && AppUtils.progressWheel != null
                && MainActivity.stagesReported) {
            // The wheel gets a fixed bar colour and is repainted, with an explicit invalidate only
            // when it is not spinning.
            ProgressWheelv2 progressWheel = AppUtils.progressWheel;
            progressWheel.barColor = 0xff66bb6a;
            progressWheel.updatePaints();
            if (!progressWheel.spinning) {
                progressWheel.invalidate();
            }

            // Fill shares: all three stages give 1.0, stages 1 and 2 give 0.4, and stage 1 alone
            // gives 0.2. Any other mix, such as stage 2 only, leaves the current progress
            // unchanged.
            if (MainActivity.stage1Completed && MainActivity.stage2Completed && MainActivity.stage3Completed) {
                AppUtils.progressWheel.setProgress(1.0f);
            } else if (MainActivity.stage1Completed && MainActivity.stage2Completed) {
                AppUtils.progressWheel.setProgress(0.4f);
            } else if (MainActivity.stage1Completed) {
                AppUtils.progressWheel.setProgress(0.2f);
            }
        }
    }

    @Override
    public final void onCancelled() {
        // Uses the results field because this variant receives no result. The field is null if
        // doInBackground has not returned.
        retryOrFinish(results);
    }

    @Override
    public final void onCancelled(String[] result) {
        // Passes the partial result from the interrupted doInBackground, which may hold the
        // timeout or cancel error line.
        retryOrFinish(result);
    }

    @Override
    public final void onPostExecute(String[] result) {
        // result is what the doInBackground() method returns
        if (!isCancelled()) {
            // The isCancelled guard keeps results from being reported a second time on top of the
            // onCancelled path.
            dismissProgress();
            reportResults(result);
            super.onPostExecute(result);
        }
    }

    @Override
    public final void onPreExecute() {
        // The progress is either shown in the body card
        // or in a normal progress dialog
        try {
            // The same h_2.T() test decides the progress UI here and in dismissProgress, so the
            // two must stay in step.
            final boolean isAd = h_2.T();

            if (isAd) {
                h_2.q(activity);
                h_2.A0();
                AppUtils.showProgressCard(activity, true);
            } else {
                // The dialog is cancelable, and its cancel listener is bound to this task. Back or
                // an outside touch therefore goes to TaskCancelListener instead of silently
                // closing the dialog.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.progessDialogMsg, "Root Checker Pro"));
                progressDialog.setCancelable(true);
                progressDialog.show();
                progressDialog.setOnCancelListener(new TaskCancelListener(this));
            }

            // Start the worker thread
            new WorkerThread(0, this).start();
        } catch (Exception e) {
            // A failure while setting up the progress UI is recorded, and the worker thread start
            // may be skipped with it.
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Runs on the main thread for each published progress. progress[0] is taken as seconds within
     * the current attempt. Failures are recorded, never thrown.
     */
    @Override
    public final void onProgressUpdate(Integer[] progress) {

        try {
            // Calculate time elapsed
            if (attemptCount == 1) {
                // Make sure this continues correctly if just set to 1
                //  because of the first timeout
                elapsedSeconds = 16 + progress[0];
            } else {
                // On the first attempt, or after a second timeout, the published count is used as
                // is, without the 16-second offset.
                elapsedSeconds = progress[0];
            }

            // Update the progress card text to say how much time has passed
            if (h_2.T() && AppUtils.progressCardText != null
                    && activity != null && !isCancelled()
                    && getStatus() != Status.FINISHED) {
                // The text is only refreshed while the card exists, the activity is present and
                // the task is neither cancelled nor finished, so a late progress value cannot
                // overwrite the final display.
                updateProgressText();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }
}
