/*
 * Stand-in for BugSense's crash reporter, which no package registry here serves: only the members
 * this app calls. It writes the session's start, flush and end to the log; nothing is sent.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

    private static final String TAG = "BugSenseHandler";
    private static boolean started;

    public static synchronized void initAndStartSession(Context context, String apiKey) {
        started = true;
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    public static synchronized void flush(Context context) {
        if (started) {
            Log.i(TAG, "flushed");
        }
    }

    public static synchronized void closeSession(Context context) {
        if (started) {
            started = false;
            Log.i(TAG, "session closed");
        }
    }
}
