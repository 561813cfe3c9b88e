/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (com.google.firebase:firebase-config), which no
 * registry here serves: the settings the FirebaseRemoteConfig stand-in runs with.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    /**
     * Only the settings are given here; Firebase's FirebaseRemoteConfigInfo also reports the last
     * fetch time and fetch status.
     */
    FirebaseRemoteConfigSettings getConfigSettings();
}
