// Stand-in for the vendor native bridge com.android.bridge.NativeBridge: the JNI entry point, served by its native library when present.
package com.android.bridge;

/** Native device checks; without the native library a call throws UnsatisfiedLinkError. */
public final class NativeBridge {
    private NativeBridge() {
    }

    /** Runs the device scan over the given JSON device info and returns its JSON result as bytes. */
    public static native byte[] n6(String deviceInfoJson);
}
