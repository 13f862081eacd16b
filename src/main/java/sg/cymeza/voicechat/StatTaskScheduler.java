/*
 * Runs statistics work on one background worker thread, with delays handled by a separate handler
 * thread. submit wraps a runnable in SafeRunnable and queues it on the single-thread executor, so
 * tasks run one at a time in submission order. postDelayed posts a SubmittedTask to the handler,
 * and when it fires it submits its runnable to the executor. cancel works at either stage: it sets
 * the task's flag, cancels a submitted future and removes a pending handler post.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StatTaskScheduler {
    public static final ExecutorService statExecutor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("stat_worker");
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    });
    
    public static final Handler statHandler;
    
    static {
        HandlerThread statHandlerThread = new HandlerThread("stat_handler");
        statHandlerThread.start();
        statHandler = new Handler(statHandlerThread.getLooper());
    }
    
    public static SubmittedTask postDelayed(long delayMillis, Runnable runnable) {
        SubmittedTask cancelableDelayTask = new SubmittedTask(runnable);
        statHandler.postDelayed(cancelableDelayTask, delayMillis);
        return cancelableDelayTask;
    }

    public static Future submit(Runnable runnable) {
        SafeRunnable safeRunnable = new SafeRunnable(runnable);
        return statExecutor.submit(safeRunnable);
    }

    public static void cancel(CancelableTask task) {
        if (task != null) {
            task.cancelled.set(true);
            if (task instanceof SubmittedTask) {
                Future future = ((SubmittedTask) task).future;
                if (future != null && !future.isCancelled() && !future.isDone()) {
                    // Passing true interrupts the worker if the task is already running.
                    future.cancel(true);
                }
            }
            statHandler.removeCallbacks(task);
        }
    }

    public static final class SubmittedTask extends CancelableTask {
        public volatile Future future;

        public SubmittedTask(Runnable runnable) {
            super(runnable);
        }

        @Override
        public final void execute() {
            Runnable r = this.task;
            if (r != null) {
                // The flag is checked again after submitting, because a cancel that lands between
                // the run check and storing future would have found no future to cancel.
                Future submitted = StatTaskScheduler.submit(r);
                this.future = submitted;
                if (cancelled.get()) {
                    submitted.cancel(true);
                }
            }
        }
    }

    public static abstract class CancelableTask implements Runnable {
        /**
         * May be null; execute then submits nothing.
         */
        public final Runnable task;
        public final AtomicBoolean cancelled;

        public CancelableTask(Runnable runnable) {
            this.task = runnable;
            this.cancelled = new AtomicBoolean(false);
        }

        @Override
        public final void run() {
            // A task cancelled before the handler fires does nothing.
            if (cancelled.get()) {
                return;
            }
            execute();
        }
        
        public abstract void execute();
    }
}
