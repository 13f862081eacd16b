package sg.cymeza.voicechat;

import android.util.Log;

/** Writes the settings SDK's log lines to logcat. */
public final class SettingsLoggerImpl implements LogSink {
    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void warnException(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    @Override
    public void trace(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void debugException(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void flush() {
    }
}
