// Stand-in for com.facebook.nativeload.NativeLoadFailException: raised when a native library fails to load.
package com.facebook.nativeload;

/** A native library could not be loaded; the cause holds the loader's error. */
public class NativeLoadFailException extends RuntimeException {
    public NativeLoadFailException(String message, Throwable cause) {
        super(message, cause);
    }
}
