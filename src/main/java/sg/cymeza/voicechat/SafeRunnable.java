/*
 * Runs the wrapped task and swallows any Throwable it throws, Errors included, so nothing
 * propagates to the calling thread or executor.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ExecutorService;

public final class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable runnable) {
        this.task = runnable;
    }

    public final void run() {
        try {
            this.task.run();
        } catch (Throwable unused) {
            ExecutorService executorService = StatTaskScheduler.statExecutor;
        }
    }
}
