// Stand-in for Firebase Remote Config (not served): a failure on the client side of a fetch.
package com.google.firebase.remoteconfig;

/** A fetch that failed before reaching the server. */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
