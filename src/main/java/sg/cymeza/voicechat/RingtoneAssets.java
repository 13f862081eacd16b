/*
 * Keeps a static list of three ringtone file names and a converted flag, and converts a WAV file
 * to stereo. The conversion reads the 44-byte header and treats the data as 16-bit mono. It
 * rewrites the sizes, the channel count, the byte rate and the block align in the header, then
 * writes each sample twice into a sibling output file.
 */
package sg.cymeza.voicechat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class RingtoneAssets {
    public static boolean converted;
    /**
     * The static initializer below fills this list once, when the class loads.
     */
    public static final ArrayList ringtoneFiles = new ArrayList();

    static {
        ringtoneFiles.add("ring.silk");
        ringtoneFiles.add("ringback_msbound.silk");
        ringtoneFiles.add("ringend_normal.silk");
    }

    public static void convertToStereo(File wavPath) {
        DataOutputStream out = null;
        FileInputStream in = null;
        try {
            byte[] header = new byte[44];
            in = new FileInputStream(wavPath);
            // Every ".wav" anywhere in the path is replaced with "-stereo.wav", so /a/ring.wav
            // becomes /a/ring-stereo.wav.
            out = new DataOutputStream(new FileOutputStream(wavPath.getPath().replace(".wav", "-stereo.wav")));
            // The header is read as a single fixed 44-byte block, with the data chunk assumed to
            // start right after it.
            in.read(header, 0, 44);
            // Bytes 4-7 hold the RIFF chunk size, bytes 40-43 the data chunk size (little endian)
            int fileSize = ((((header[7] & 255) << 24) | ((header[6] & 255) << 16)) | ((header[5] & 255) << 8)) | (header[4] & 255);
            int rawSize = ((((header[43] & 255) << 24) | ((header[42] & 255) << 16)) | ((header[41] & 255) << 8)) | (header[40] & 255);
            // Both buffers are sized from the header's data size, and the output buffer holds
            // twice as many bytes as the input.
            byte[] inBuff = new byte[rawSize];
            byte[] outBuff = new byte[(rawSize * 2)];
            in.read(inBuff, 0, rawSize);
            fileSize += outBuff.length;
            // Each size is written back little endian, low byte first, which mirrors how it was
            // read.
            header[4] = (byte) (fileSize & 255);
            header[5] = (byte) ((fileSize >> 8) & 255);
            header[6] = (byte) ((fileSize >> 16) & 255);
            header[7] = (byte) ((fileSize >> 24) & 255);
            rawSize = outBuff.length;
            header[40] = (byte) (rawSize & 255);
            header[41] = (byte) ((rawSize >> 8) & 255);
            header[42] = (byte) ((rawSize >> 16) & 255);
            header[43] = (byte) ((rawSize >> 24) & 255);
            // Two channels; byte rate and block align double accordingly
            header[22] = (byte) 2;
            int byteRate = ((((header[31] & 255) << 24) | ((header[30] & 255) << 16)) | ((header[29] & 255) << 8)) | (header[28] & 255);
            byteRate *= 2;
            header[28] = (byte) (byteRate & 255);
            header[29] = (byte) ((byteRate >> 8) & 255);
            header[30] = (byte) ((byteRate >> 16) & 255);
            header[31] = (byte) ((byteRate >> 24) & 255);
            // Block align doubles, so a 2-byte mono frame becomes a 4-byte stereo frame.
            header[32] = (byte) (header[32] * 2);
            out.write(header, 0, 44);
            int k = 0;
            // Copy each 16-bit mono sample into both the left and right channel
            for (int i = 0; i < outBuff.length / 2; i = k) {
                outBuff[i * 2] = inBuff[i];
                outBuff[(i * 2) + 1] = inBuff[i + 1];
                outBuff[(i * 2) + 2] = inBuff[i];
                outBuff[(i * 2) + 3] = inBuff[i + 1];
                k = i + 2;
            }
            out.write(outBuff, 0, outBuff.length);
        } catch (Exception e) {
            LogFacade.error("silk2wav", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
