package sg.cymeza.voicechat;

import android.util.Log;

/** Tagged logging of the PK views. */
public final class LogForwarder {
    private LogForwarder() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
