/*
 * Gives Java code one entry point that passes an input, output and error path unchanged to the
 * native nativeDecodeFile.
 */
package com.lorlator.mobile.audio.codec;

public class AacFileDecoder
{
    private native void nativeDecodeFile(String inPath, String outPath, String errPath);

    public final void decodeFile(String inPath, String outPath, String errPath) {
        this.nativeDecodeFile(inPath, outPath, errPath);
    }
}
