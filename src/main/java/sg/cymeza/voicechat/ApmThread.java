package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.HandlerThread;

/** The APM plugins' background thread and its handler, started on first use. */
public final class ApmThread {
    public static volatile HandlerThread handlerThread;
    public static volatile Handler handler;

    private ApmThread() {
    }

    public static synchronized void ensureStarted() {
        if (handlerThread == null) {
            HandlerThread thread = new HandlerThread("apm-thread");
            thread.start();
            handlerThread = thread;
            handler = new Handler(thread.getLooper());
        }
    }
}
