/*
 * Stand-in for BugSense's crash reporter, which no package registry here serves: only the members
 * this app calls. It writes the session's start, flush and end to the log; nothing is sent.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

    private static final String TAG = "BugSenseHandler";

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    public static void flush(Context context) {
        Log.i(TAG, "flushed");
    }

    public static void closeSession(Context context) {
        Log.i(TAG, "session closed");
    }
}
