package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import java.io.Closeable;

/** Logging of the stat SDK, and small helpers its callers share (inflater, close, OOM lookup). */
public final class AppLog2 extends LogcatLog {
    private static final String TAG = "HamoStatisSDK";

    /** The logger the stat SDK was configured with; output goes to logcat either way. */
    public static Object logger;

    private AppLog2() {
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logStatis(String msg) {
        Log.i(TAG, msg);
    }

    /** Marks in the verbose log the point the caller has reached. */
    public static void releaseLogger() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, caller());
        }
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static LayoutInflater layoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /** Closes the resource; a failure to close is added to the pending one, or thrown if none. */
    public static void closeSuppressed(Closeable closeable, Throwable pending) {
        if (closeable == null) {
            return;
        }
        if (pending == null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            pending.addSuppressed(t);
        }
    }

    /** The first OutOfMemoryError in the cause chain, or null. */
    public static OutOfMemoryError findOutOfMemoryError(Throwable throwable) {
        Throwable t = throwable;
        int depth = 0;
        while (t != null && depth++ < 32) {
            if (t instanceof OutOfMemoryError) {
                return (OutOfMemoryError) t;
            }
            t = t.getCause();
        }
        return null;
    }
}
