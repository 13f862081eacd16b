package sg.cymeza.voicechat;

import android.os.Handler;

/** Runs SDK tasks on a handler thread, now or after a delay. */
public interface TaskExecutor2 extends ExecutorHolder3 {
    Handler getHandler();

    void post(Runnable task);

    void postDelayed(long delayMillis, Runnable task);
}
