/*
 * Returns null for null input and the same array when isCompressed is false; otherwise inflates
 * into a growing buffer in 1024-byte chunks.
 */
package sg.cymeza.voicechat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.Inflater;

// Inflates zlib-compressed payloads.

public final class ZipDecompressor {

    public static byte[] decompress(byte[] data, boolean isCompressed) {
        if (data == null) {
            return null;
        }
        if (!isCompressed) {
            return data;
        }
        byte[] outData;
        ByteBuffer buff = ByteBuffer.wrap(data);
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(buff.array(), buff.position(), buff.remaining());
        byte[] outb = new byte[1024];
        // Starts at twice the input size and grows as needed; a 500-byte input starts with 1000.
        ByteArrayOutputStream o = new ByteArrayOutputStream(buff.remaining() * 2);
        try {
            while (!decompresser.finished()) {
                int i = decompresser.inflate(outb);
                if (i > 0) {
                    o.write(outb, 0, i);
                }
                // Stops once the inflater wants more input, so truncated data ends the loop with
                // what was inflated so far.
                if (decompresser.needsInput() || i < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            ((AppLog.Holder) null).logger.error("ZIPDecompressor", "uncompress", e);
        }
        decompresser.end();
        // Zero inflated bytes yields null, not an empty array.
        if (o.size() > 0) {
            outData = o.toByteArray();
        } else {
            outData = null;
        }
        return outData;
    }
}
