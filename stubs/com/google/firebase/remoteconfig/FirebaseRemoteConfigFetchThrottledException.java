// Stand-in for Firebase Remote Config (not served): a fetch refused because fetches are throttled.
package com.google.firebase.remoteconfig;

/** A fetch refused while fetches are throttled. */
public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
