package sg.cymeza.voicechat;

import android.util.Log;

/** Logging of the dynamic feature modules. */
public final class ModuleLog {
    private static final String TAG = "DynamicModule";

    private ModuleLog() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
