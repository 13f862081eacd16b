package sg.cymeza.voicechat;

import android.util.Log;

/** Tagged logging of the camera engine and image pipeline, with a minimum level check. */
public final class Logger5 extends LogcatLog {
    public static final Logger5 INSTANCE = new Logger5();
    public static final Logger5 logger = INSTANCE;

    private final int minimumLevel = Log.WARN;

    private Logger5() {
    }

    public boolean isLoggable(int level) {
        return level >= minimumLevel;
    }
}
