package sg.cymeza.voicechat;

import android.util.Log;

/** Logging of the camera and video code. */
public final class VideoLog {
    private VideoLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
