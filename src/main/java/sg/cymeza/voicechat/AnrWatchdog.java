package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * ANR watchdog: message 0 on its own thread starts a check that posts a probe to the main thread
 * and, when the probe has not run one interval later, logs the blocked main thread's stack (with
 * the service/receiver hooks in effect); each check schedules the next one.
 */
public final class AnrWatchdog {
    private static final String TAG = "AnrWatchdog";
    private static final int MSG_CHECK = 0;
    private static final int MSG_VERIFY = 1;

    public final long interval;
    public final boolean serviceHook;
    public final boolean receiverHook;
    public final Handler handler;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean probeDone = true;

    public AnrWatchdog(long interval, boolean serviceHook, boolean receiverHook) {
        this.interval = interval;
        this.serviceHook = serviceHook;
        this.receiverHook = receiverHook;
        HandlerThread thread = new HandlerThread("anr-watchdog");
        thread.start();
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CHECK) {
                    check();
                } else if (msg.what == MSG_VERIFY) {
                    verify();
                }
            }
        };
    }

    private void check() {
        probeDone = false;
        mainHandler.post(() -> probeDone = true);
        handler.sendEmptyMessageDelayed(MSG_VERIFY, interval);
    }

    private void verify() {
        if (!probeDone) {
            StringBuilder stack = new StringBuilder();
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                stack.append("\n\tat ").append(element);
            }
            Log.w(TAG, "main thread blocked over " + interval + "ms (serviceHook=" + serviceHook
                    + ", receiverHook=" + receiverHook + ")" + stack);
        }
        handler.sendEmptyMessage(MSG_CHECK);
    }
}
