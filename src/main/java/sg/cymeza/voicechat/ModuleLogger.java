package sg.cymeza.voicechat;

import android.util.Log;

/** Tagged logging of app modules. */
public final class ModuleLogger {
    private ModuleLogger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
