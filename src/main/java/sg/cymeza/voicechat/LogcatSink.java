package sg.cymeza.voicechat;

import android.util.Log;

/**
 * Sink that writes to logcat through android.util.Log.
 */
public final class LogcatSink implements FLogger {
    private static final LogcatSink INSTANCE = new LogcatSink();

    public static LogcatSink getInstance() {
        return INSTANCE;
    }

    @Override
    public int verbose(String tag, String msg) {
        return Log.v(tag, msg);
    }

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public void flush() {
    }
}
