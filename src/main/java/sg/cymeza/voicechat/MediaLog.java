package sg.cymeza.voicechat;

import android.util.Log;

/** Tagged logging of the media SDK thread. */
public final class MediaLog {
    private MediaLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
