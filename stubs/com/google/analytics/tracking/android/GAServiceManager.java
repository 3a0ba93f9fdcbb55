/*
 * Stand-in for Google Analytics v3's GAServiceManager, which no package registry here serves: only
 * the members this app calls. A dispatch writes each kept hit to the log; nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GAServiceManager {

    private static final GAServiceManager instance = new GAServiceManager();
    final List<Tracker> trackers = new ArrayList<Tracker>();

    public static GAServiceManager getInstance() {
        return instance;
    }

    public synchronized void dispatchLocalHits() {
        for (Tracker tracker : trackers) {
            for (Map<String, String> hit : tracker.hits) {
                Log.i("GAServiceManager", "hit " + hit);
            }
            tracker.hits.clear();
        }
    }
}
