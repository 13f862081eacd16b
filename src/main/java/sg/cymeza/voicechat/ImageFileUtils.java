/*
 * Image helpers that guess a file's extension from its first four bytes, swap and interleave the
 * two chroma planes of a frame, and decode a downsampled bitmap from a file path.
 * getImageExtension opens the file and hands the stream to detectImageExtension, closing it
 * afterwards. getBitmap reads only the bounds first, then reopens the content URI to decode with a
 * power-of-two sample size.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageFileUtils {
    public static String getImageExtension(String str) {
        String str2 = "";
        FileInputStream fileInputStream = null;
        try {
            try {
                fileInputStream = new FileInputStream(str);
                return detectImageExtension(fileInputStream);
            } finally {
                RemoteConfigUtil.closeQuietly(fileInputStream);
            }
        } catch (FileNotFoundException unused) {
            // A missing file yields an empty string, the same result as an unrecognized header.
            return str2;
        }
    }

    public static String detectImageExtension(FileInputStream fileInputStream) {
        byte[] bArr = new byte[4];
        try {
            // A failed or short read leaves the unread slots at zero, and the signature checks
            // then run on that partial data.
            fileInputStream.read(bArr, 0, 4);
        } catch (IOException unused) {
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Each byte is masked to 0..255 and padded to two hex digits, so four bytes always
            // give eight characters. For example, 0x0A becomes "0A" after upper-casing.
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        String upperCase = sb.toString().toUpperCase();
        // Checks run in the order shown and the first match wins. Because contains is used, the
        // four-digit .bmp signature matches at any offset within the eight characters.
        return upperCase.contains("FFD8FF") ? ".jpg" : upperCase.contains("89504E47") ? ".png" : upperCase.contains("47494638") ? ".gif" : upperCase.contains("49492A00") ? ".tif" : upperCase.contains("424D") ? ".bmp" : upperCase.contains("52494646") ? ".webp" : "";
    }

    public static byte[] reorderChromaPlanes(int width, int height, byte[] data) {
        int frameSize = width * height;
        // The input is cloned, so the caller's array is unchanged and bytes outside the rewritten
        // span keep their values. The data must hold at least frameSize * 3 / 2 bytes.
        byte[] result = data.clone();
        int src = frameSize;
        int dst = frameSize;
        // Interleaves the two quarter-size chroma planes after the luma plane, second plane first
        while (src < frameSize * 5 / 4) {
            result[dst] = data[frameSize / 4 + src];
            result[dst + 1] = data[src];
            src++;
            dst += 2;
        }
        return result;
    }

    public static Bitmap getBitmap(int maxSize, String path) {

        Uri imgUri;
        InputStream is;
        is = null;
        ContentResolver contentResolver = AppContext2.getContext().getContentResolver();
        imgUri = FileUris.toUri(AppContext2.getContext(), new File(path));
        try {
            try {

                is = contentResolver.openInputStream(imgUri);

                BitmapFactory.Options option = new BitmapFactory.Options();
                // The first pass decodes only the bounds, so no pixels are allocated. It consumes
                // the stream, which must be reopened for the real decode.
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, option);
                is.close();
                int height = option.outHeight;
                int width = option.outWidth;
                // If the bounds are not positive, no decode happens and the method falls through
                // to return null.
                if (height > 0 && width > 0) {
                    int inSampleSize = 1;
                    if (height > maxSize || width > maxSize) {
                        // The sample size is 2 raised to the rounded log2 of the longest side
                        // divided by maxSize. For example, 3000 px with maxSize 1000 gives log2(3)
                        // ≈ 1.58, which rounds to 2, so inSampleSize is 4.
                        inSampleSize = (int) Math.pow(2.0, (int) Math.round(Math.log(maxSize / ((double) (Math.max(height, width)))) / Math.log(0.5D)));
                    }
                    BitmapFactory.Options sampleOption = new BitmapFactory.Options();
                    sampleOption.inSampleSize = inSampleSize;
                    is = contentResolver.openInputStream(imgUri);
                    Bitmap scrBitmap = BitmapFactory.decodeStream(is, null, sampleOption);

                    if (is != null) {
                        is.close();
                    }
                    return scrBitmap;
                }
            } catch (FileNotFoundException e) {
                // Every caught error is only logged, and the method then returns null.
                Logger7.error("ImageUtils", "file " + path + " not found");
            } catch (IOException e) {
                Logger7.error("ImageUtils", "file " + path + " not found");
            } catch (Throwable e) {
                Logger7.error("ImageUtils", "getBitmap error " + e);
            }
        } finally {
            // Closes whichever stream is still referenced when an exception skipped the explicit
            // close.
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
        }
        return null;
    }


}
