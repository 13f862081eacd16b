/*
 * Shares one native recorder across callers by reference counting under the class lock. The first
 * acquire creates the handle, and the release that drops the count to zero closes it and zeroes
 * the handle. applyAutoTrim only touches the handle while the count is positive.
 */
package com.lorlator.mobile.util;

public class Recorder {
    public static void release() {
        synchronized(Recorder.class) {
            --refCount;
            if (refCount == 0) {
                CloseRecorder(nativeHandle);
                nativeHandle = 0;
            }
        }
    }

    public static void applyAutoTrim() {
        synchronized(Recorder.class) {
            // Going by the lastMillisecond parameter name, 30000 means the last 30 seconds.
            if (refCount > 0)
                RecorderSetAutoTrim(nativeHandle, 30000);
        }
    }

    public static void acquire() {
        synchronized(Recorder.class) {
            if (refCount == 0) {
                nativeHandle = CreateRecorder();
            }
            ++refCount;
        }
    }
    private static native long CreateRecorder();
    private static native void CloseRecorder(long handle);
    private static native int RecorderStart(long handle, String storePath);
    private static native int RecorderStop(long handle);
    private static native int RecorderStoreToFile(long handle, String toPath);
    private static native int RecorderSetLogLevel(int levelInfo);
    private static native int RecorderSetAutoTrim(long handle, int lastMillisecond);
    private static native long RecorderGetTimeStampOfLastClip(long handle);
    private static native int RecorderClear(long handle);

    public static int refCount = 0;
    public static long nativeHandle = 0;
}
