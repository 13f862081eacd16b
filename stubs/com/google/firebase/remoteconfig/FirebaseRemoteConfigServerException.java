// Stand-in for Firebase Remote Config (not served): a failure reported by the server, with its HTTP status.
package com.google.firebase.remoteconfig;

/** The server answered with an error status. */
public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    private final int httpStatusCode;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, Code code) {
        super(message, null, code);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
