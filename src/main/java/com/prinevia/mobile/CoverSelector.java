/*
 * Declares native scoring and moderation calls for pixel buffers; loading the class loads six
 * native libraries, the constructor calls native_create, and finalize calls native_release when
 * the object is collected.
 */
package com.prinevia.mobile;

import androidx.annotation.Keep;

import sg.cymeza.voicechat.NativeLibLoader;

/**
 * 封面选择
 */
public class CoverSelector {
    @Keep
    public static class CoverSelectorOutData {
        public float softpornScore;

        public float horrorScore;
    }

    private native int native_init(String[] path);

    private native float native_getRecommendScore(byte[] pixels, int width, int height);

    private native float native_getSoftpornScore(byte[] pixels, int width, int height);

    private native int native_getModerationScore(byte[] pixels, int width, int height, CoverSelectorOutData result);

    private native int native_release();

    private native void native_create();

    static {
        NativeLibLoader.loadLibrary("cgnnv2");
        NativeLibLoader.loadLibrary("sdkLog");
        NativeLibLoader.loadLibrary("autotoucher");
        NativeLibLoader.loadLibrary("bvtMobile");
        NativeLibLoader.loadLibrary("bvtCoverSelector");
        NativeLibLoader.loadLibrary("mobais");
    }

    public CoverSelector() {
        native_create();
    }

    @Override
    public final void finalize() throws Throwable {
        native_release();
        super.finalize();
    }
}
