/*
 * Wraps one native recorder, referenced by a long handle that the constructor obtains from
 * native_create. Each public method checks that the handle is non-zero before passing it to its
 * native counterpart. When the handle is zero, start and stop return false and inputFrame does
 * nothing. finalize destroys the native object and zeroes the handle.
 */
package com.lorlator.mobile.util;

import sg.cymeza.voicechat.AudioLog;

public class LiveContentRecorder {
    /**
     * Zero means no native object exists, either because native_create returned zero or because
     * finalize already destroyed it.
     */
    private long mNativeHandler;
    private static RecordDoneListener sCallback;

    public interface RecordDoneListener {
    }

    private static native long native_create();

    private static native void native_destroy(long jHandler);

    private static native void native_inputFrame(long jHandler, byte[] buffer, int offset, int length, int width, int height,
                                                 int format, int type);

    private static native boolean native_stop(long jHandler);

    private static native boolean native_start(long jHandler, int taskId, String path, int width, int height, boolean autoRotate,
                                               boolean landscape);

    private static void nativeOnRecordDone(String path) {
    }

    public LiveContentRecorder(RecordDoneListener callback) {
        mNativeHandler = native_create();
        AudioLog.log("LiveContentRecorder", "mNativeHandler = " + mNativeHandler);
    }

    /**
     * Zeroing the handle after native_destroy keeps any later call from passing a destroyed
     * handle, and super.finalize runs even if destroy throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (this.mNativeHandler != 0) {
                native_destroy(this.mNativeHandler);
                this.mNativeHandler = 0;
            }
        } finally {
            super.finalize();
        }
    }

    public long getNativeHandler() {
        return this.mNativeHandler;
    }

    public void inputFrame(byte[] buffer, int offset, int length, int width, int height, int format, int type) {
        if (this.mNativeHandler != 0) {
            native_inputFrame(this.mNativeHandler, buffer, offset, length, width, height, format, type);
        }
    }

    /**
     * The result comes straight from native_start, and false also covers the zero-handle case.
     */
    public boolean start(int jTaskId, String jPath, int jWidth, int jHeight, boolean jAutoRotate, boolean jLandscape) {
        if (this.mNativeHandler != 0) {
            return native_start(this.mNativeHandler, jTaskId, jPath, jWidth, jHeight, jAutoRotate, jLandscape);
        }
        return false;
    }

    public boolean stop() {
        if (this.mNativeHandler != 0) {
            return native_stop(this.mNativeHandler);
        }
        return false;
    }
}
