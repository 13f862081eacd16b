package sg.cymeza.voicechat;

import android.util.Log;

/** App-wide tagged logging, static and through the shared {@link #logger} instance. */
public final class AppLogger extends LogcatLog {
    public static final Logger logger = new Logger();

    private AppLogger() {
    }

    /** Instance form of the same log levels. */
    public static final class Logger {
        public void v(String tag, String msg) {
            Log.v(tag, msg);
        }

        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void errorWithThrowable(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }
    }

    public static void error(String msg, Throwable tr, String tag) {
        Log.e(tag, msg, tr);
    }

    public static void logError(String msg, Throwable tr, String tag) {
        Log.e(tag, msg, tr);
    }

    public static void logException(String msg, Throwable tr, String tag) {
        Log.w(tag, msg, tr);
    }
}
