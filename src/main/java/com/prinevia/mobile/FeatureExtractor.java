/*
 * Declares private native init, extract and release methods and loads five native libraries when
 * the class is first used; only the default constructor exists.
 */
package com.prinevia.mobile;

import sg.cymeza.voicechat.NativeLibLoader;

/**
 * 特征提取
 */
public class FeatureExtractor {

    private native void native_init(String type);

    private native float[] native_extract(byte[] pixels, int width, int height);

    private native void native_release();

    static {
        NativeLibLoader.loadLibrary("cgnnv2");
        NativeLibLoader.loadLibrary("sdkLog");
        NativeLibLoader.loadLibrary("autotoucher");
        NativeLibLoader.loadLibrary("bvtMobile");
        NativeLibLoader.loadLibrary("mobais");
    }

}
