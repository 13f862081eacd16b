package sg.cymeza.voicechat;

import android.os.Looper;

/** Fails fast when code that must run on the main thread runs elsewhere. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
