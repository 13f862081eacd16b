/*
 * Reports whether the native layer detects VFP support, through a JNI method.
 */
package com.lorlator.mobile.util;

public class CPUFeatures {
    private static native boolean isVFPSupported();

    private static native int getCpuArchitecture();

    public static boolean hasVfpSupport() {
        return isVFPSupported();
    }
}
