/*
 * Maps the process bitness to an ABI name, caching the detected index in abiIndex, where -1 means
 * not yet detected. detectAbiIndex yields only 1 (64-bit) or 2, so the x86 names are returned only
 * if abiIndex was set to 3 or 4 elsewhere.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import dalvik.system.VMRuntime;

public final class AbiUtils {
    public static int abiIndex = -1;

    public static int detectAbiIndex() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.os.Process.is64Bit() ? 1 : 2;
        }
        // Below API level M, VMRuntime is asked instead; if that throws, a native library
        // directory ending in "arm64" counts as 64-bit.
        try {
            return VMRuntime.getRuntime().is64Bit() ? 1 : 2;
        } catch (Throwable unused) {
            return AppContext2.get().getApplicationInfo().nativeLibraryDir.endsWith("arm64") ? 1 : 2;
        }
    }

    public static String getAbiName() {
        if (abiIndex == -1) {
            abiIndex = detectAbiIndex();
        }
        int i = abiIndex;
        if (i == 1) {
            return "arm64";
        }
        if (i == 2) {
            return "arm";
        }
        if (i == 3) {
            return "x86_64";
        }
        if (i == 4) {
            return "x86";
        }
        // Any index other than 1 to 4 throws.
        throw new IllegalStateException("Unsupported abi: " + Build.CPU_ABI);
    }
}
