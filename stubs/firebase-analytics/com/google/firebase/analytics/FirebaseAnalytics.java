/*
 * Stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics), which no registry here
 * serves: events and user properties are recorded in memory for the life of the process and sent nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private final List<Object[]> events = new ArrayList<>();   // {name, Bundle}
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Records the property; null clears it. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /** Records the event with a copy of its parameters. */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Object[]{name, params == null ? null : new Bundle(params)});
    }
}
