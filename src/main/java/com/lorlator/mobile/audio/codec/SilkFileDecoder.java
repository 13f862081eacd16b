/*
 * Gives Java code one entry point that forwards three path strings (input, output, error) directly
 * to the native nativeDecodeFile routine.
 */
package com.lorlator.mobile.audio.codec;

public class SilkFileDecoder {

    private native void nativeDecodeFile(String inPath, String outPath,
                                         String errPath);

    public final void decodeFile(String inPath, String outPath,
                                 String errPath) {

        nativeDecodeFile(inPath, outPath, errPath);
    }
}
