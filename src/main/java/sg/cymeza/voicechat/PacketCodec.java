/*
 * Groups several static helpers with a shared INSTANCE. They cover little-endian integer writing
 * and reading over byte streams, an exact-length byte reader, and native library loading through
 * ReLinkerLoader. check sets a launcher badge count through a content provider call.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PacketCodec implements PermissionChecker, FeatureMarker2 {
    public static final PacketCodec INSTANCE = new PacketCodec();

    public static void writeShort(ByteArrayOutputStream byteArrayOutputStream, int i) throws IOException {
        // Writes the low two bytes of i; for example, 0x1234 becomes bytes 0x34, 0x12.
        writeLittleEndian(byteArrayOutputStream, (long) i, 2);
    }

    @Override
    public boolean check(Context context, int i) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", CoroutineAwaiter.getLauncherClassName(context));
            bundle.putInt("badgenumber", i);
            ContentResolver contentResolver = context.getContentResolver();
            // Calls the provider method change_badge with the package, launcher class and count in
            // a Bundle. Any exception thrown here is logged and makes check return false.
            contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", (String) null, bundle);
            return true;
        } catch (Exception e) {
            Log.e("CommonBadgeUtil", "set Badge failed for huawei " + e.getMessage());
            return false;
        }
    }

    // Writes the lowest i bytes of j, least significant byte first.
    public static void writeLittleEndian(ByteArrayOutputStream byteArrayOutputStream, long j, int i) throws IOException {
        byte[] bArr = new byte[i];
        for (int i2 = 0; i2 < i; i2++) {
            bArr[i2] = (byte) ((int) ((j >> (i2 * 8)) & 255));
        }
        byteArrayOutputStream.write(bArr);
    }


    /**
     * Reads exactly i bytes and adds them least significant first; bytes 0x34, 0x12 give 0x1234.
     * With i of 8, a top byte of 0x80 or more makes the result negative.
     */
    public static long readLittleEndian(InputStream inputStream, int i) throws IOException {
        byte[] d = readBytes(inputStream, i);
        long j = 0;
        for (int i2 = 0; i2 < i; i2++) {
            j += ((long) (d[i2] & 255)) << (i2 * 8);
        }
        return j;
    }

    public static byte[] readBytes(InputStream inputStream, int i) throws IOException {
        byte[] bArr = new byte[i];
        int i2 = 0;
        // read may fill fewer bytes than requested, so the loop continues until all i are filled.
        // End of stream (-1) throws IllegalStateException, and i of 0 returns an empty array.
        while (i2 < i) {
            int read = inputStream.read(bArr, i2, i - i2);
            if (read >= 0) {
                i2 += read;
            } else {
                throw new IllegalStateException("Not enough bytes to read: " + i);
            }
        }
        return bArr;
    }

    /**
     * Catches every Throwable, including linkage errors, so a failed load returns false instead of
     * throwing.
     */
    public static boolean loadLibrary(String s) {
        try {
            Context context = AppContextProvider.getContext();
            new ReLinkerLoader().loadLibrary(context, s);
            TraceLog.log("LoadLibraryDelegateImpl", "load library " + s + " with ReLinker suc");
            return true;
        } catch (Throwable e) {
            ErrorLog.log("LoadLibraryDelegateImpl", "load library " + s + "with ReLinker failed", e);
            return false;
        }
    }
}
