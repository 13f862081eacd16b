/*
 * Java front end to a native engine: loading the class loads six native libraries, the constructor
 * calls native_create, init hands one or more paths to native_init, and the other methods pass
 * pixel buffers or a caller-supplied AIEditorOutData to native code. Each public method returns
 * the native int or String unchanged, and finalize calls native_release when the object is
 * garbage-collected.
 */
package com.prinevia.mobile;

import android.util.Log;

import androidx.annotation.Keep;

import java.util.ArrayList;

import sg.cymeza.voicechat.NativeLibLoader;

@Keep
/**
 * 素材推荐
 */
public class AIEditor {
    @Keep
    public static class TransitionUnit {
        public String id;
        public float duration;

    }
    @Keep
    public static class AIEditorOutData {
        public float[] filterScore;
        public String[] filterID;
        public TransitionUnit[] transitionID;
        public float[][] transitionScore;
    }

    private long mNativeHandle;
    /**
     * One-element array reused by init(String) so that a single path goes through the same
     * array-based native_init; each call overwrites slot 0.
     */
    private String [] mTempPath = new String[1];

    public int init(String path) {
        mTempPath[0] = path;
        return native_init(mTempPath);
    }

    public int init(String[] paths) {
        return native_init(paths);
    }

    public int getRecommendResult(AIEditorOutData result) {
        return native_getRecommendResult(result);
    }

    public int reset() {
        return native_reset();
    }

    public void release() {
        native_release();
    }

    /**
     * ImageTag.
     */
    public String getImageTag(byte[] pixels, int width, int height) {
        return native_getImageTag(pixels, width, height);
    }

    public String getVideoTag(ArrayList<byte[]> pixelsList, int width, int height) {
        // Assumes 4 bytes per pixel: two 100x50 frames give 100*50*2*4 = 40000 bytes.
        int total_bytes = width * height * pixelsList.size() * 4;
        byte[] pics = new byte[total_bytes];
        for (int k = 0; k < pixelsList.size(); k++) {
            for (int p = 0; p < pixelsList.get(k).length; p++) {
                // Frame k is copied to offset k times its own length, so frames that are each
                // width*height*4 bytes lie back to back; with 20000-byte frames, frame 1 starts at
                // index 20000.
                pics[k*pixelsList.get(k).length + p] = pixelsList.get(k)[p];
            }
        }
        Log.e("bvt", "getVideoTag: " + pixelsList.size() + ", " + total_bytes);
        // The frame count goes along so the native side receives how many frames the single packed
        // buffer holds.
        return native_getVideoTag(pics, width, height, pixelsList.size());
    }

    private native int native_init(String[] path);

    private native int native_getRecommendResult(AIEditorOutData result);

    private native int native_reset();

    private native int native_release();

    private native void native_create();

    private native String native_getImageTag(byte[] pixels, int width, int height);

    private native String native_getVideoTag(byte[] pixels, int width, int height, int num);

    static {
        // Runs once, when the class is first initialised, so the libraries are loaded before the
        // constructor's native_create call.
        NativeLibLoader.loadLibrary("cgnnv2");
        NativeLibLoader.loadLibrary("sdkLog");
        NativeLibLoader.loadLibrary("autotoucher");
        NativeLibLoader.loadLibrary("bvtMobile");
        NativeLibLoader.loadLibrary("bvtAIEditor");
        NativeLibLoader.loadLibrary("mobais");
    }

    public AIEditor() {
        native_create();
    }

    @Override
    public void finalize() throws Throwable {
        native_release();
        super.finalize();
    }
}
