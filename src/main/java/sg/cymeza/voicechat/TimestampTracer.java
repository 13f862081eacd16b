package sg.cymeza.voicechat;

import android.os.Build;
import android.os.Trace;

/** Puts a timestamp on a named system trace counter (Android Q and later). */
public final class TimestampTracer {
    private TimestampTracer() {
    }

    public static void record(long timestamp, String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.setCounter(tag, timestamp);
        }
    }
}
