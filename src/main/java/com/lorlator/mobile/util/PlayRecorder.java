/*
 * Reference-counts one process-wide native play recorder under the class lock. The first acquire
 * creates the handle, each acquire increments the count, and the release that brings the count to
 * zero closes it and clears the handle.
 */
package com.lorlator.mobile.util;

public class PlayRecorder {
    public static void release() {
        synchronized(PlayRecorder.class) {
            --refCount;
            if (refCount == 0) {
                ClosePlayRecorder(nativeHandle);
                nativeHandle = 0;
            }
        }
    }

    public static void acquire() {
        synchronized(PlayRecorder.class) {
            if (refCount == 0) {
                nativeHandle = CreatePlayRecorder();
            }
            ++refCount;
        }
    }
    private static native long CreatePlayRecorder();
    private static native void ClosePlayRecorder(long handle);

    public static int refCount = 0;
    public static long nativeHandle = 0;
}
