/*
 * Stand-in for Google Analytics v3's Tracker, which no package registry here serves: only the
 * members this app calls. Hits are kept here until GAServiceManager dispatches them to the log;
 * nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<String, String>();
    final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker() {
        GAServiceManager.getInstance().trackers.add(this);
    }

    /** Sets a field, such as "&cd" (the screen name), that every later hit carries. */
    public void set(String key, String value) {
        fields.put(key, value);
    }

    /** Keeps a hit made of the set fields and the given ones until the next dispatch. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        hits.add(hit);
    }
}
