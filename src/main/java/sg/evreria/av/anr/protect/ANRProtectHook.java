package sg.evreria.av.anr.protect;

import android.util.Log;

/** Installs the native ANR protection hook from libanrhook.so and reports how the install went. */
public final class ANRProtectHook {
    private static final String TAG = "ANRProtectHook";

    public enum HookResult {
        NONE,
        SUCCESS,
        LOAD_FAILED,
        HOOK_FAILED
    }

    private static HookResult result = HookResult.NONE;

    private ANRProtectHook() {
    }

    public static synchronized HookResult install(boolean enableProtect, boolean enableReport) {
        if (result == HookResult.SUCCESS) {
            return result;
        }
        try {
            System.loadLibrary("anrhook");
        } catch (Throwable e) {
            Log.w(TAG, "load anrhook failed", e);
            result = HookResult.LOAD_FAILED;
            return result;
        }
        try {
            result = nativeInstall(enableProtect, enableReport) ? HookResult.SUCCESS : HookResult.HOOK_FAILED;
        } catch (Throwable e) {
            Log.w(TAG, "install failed", e);
            result = HookResult.HOOK_FAILED;
        }
        return result;
    }

    private static native boolean nativeInstall(boolean enableProtect, boolean enableReport);
}
