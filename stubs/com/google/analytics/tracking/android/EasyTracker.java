/*
 * Stand-in for Google Analytics v3's EasyTracker, which no package registry here serves: only the
 * members this app calls. One tracker for the app; nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /** Sends an app view named after the activity. */
    public void activityStart(Activity activity) {
        set("&cd", activity.getClass().getCanonicalName());
        send(MapBuilder.createAppView().build());
    }

    /** Dispatches what the activity left. */
    public void activityStop(Activity activity) {
        GAServiceManager.getInstance().dispatchLocalHits();
    }
}
