// Stand-in for Firebase Remote Config (not served): base exception of remote config operations.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/** A remote config failure with its code. */
public class FirebaseRemoteConfigException extends FirebaseException {
    /** Failure kinds. */
    public enum Code {
        UNKNOWN,
        CONFIG_UPDATE_STREAM_ERROR
    }

    private final Code code;

    public FirebaseRemoteConfigException(String message) {
        this(message, null, Code.UNKNOWN);
    }

    public FirebaseRemoteConfigException(String message, Throwable cause) {
        this(message, cause, Code.UNKNOWN);
    }

    public FirebaseRemoteConfigException(String message, Throwable cause, Code code) {
        super(message, cause);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
