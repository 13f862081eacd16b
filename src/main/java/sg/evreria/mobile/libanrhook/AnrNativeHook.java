/*
 * Installs a native hook once per process, and only on Android 10 (API 29) and later. It loads the
 * anrhook library through ClientInfoHelper2, then passes the OS version and the fixed value 500 to
 * the native call. The static flag is checked without the lock and then again under the class
 * lock, so concurrent callers do not install it twice.
 */
package sg.evreria.mobile.libanrhook;

import android.os.Build;
import android.util.Log;

import sg.cymeza.voicechat.ClientInfoHelper2;

public class AnrNativeHook {
    /**
     * Set only after the native call returns without error.
     */
    public static boolean hooked;

    // Trace output from the native side is discarded.
    public static void onNativeTraceLog(int priority, String message) {
    }

    private static native void nativeHookBufferQueue(int osVersionCode, long some_flag);

    public static void installHook() {
        final int osVersionCode = Build.VERSION.SDK_INT;
        if (osVersionCode < Build.VERSION_CODES.Q) {
            return;
        }

        if (hooked) {
            return;
        }
        synchronized (AnrNativeHook.class) {
            if (!hooked) {
                int some_flag = 500;
                try {
                    ClientInfoHelper2.loadNativeLibrary("anrhook");
                    nativeHookBufferQueue(osVersionCode, some_flag);
                    hooked = true;
                } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    // A failed load or link is only logged, and hooked stays false, so a later
                    // call tries again.
                    Log.e("PerformanceOpt", "loadOffsetCheckLibrary", unsatisfiedLinkError);
                }

            }
        }
    }
}
