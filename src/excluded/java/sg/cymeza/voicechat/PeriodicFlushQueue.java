/*
 * Keeps a concurrent queue and, from construction on, runs a FlushTask every periodSeconds (67 s)
 * on a shared scheduled executor until shutdown cancels it. scheduledTask holds the single live
 * periodic Future: the constructor installs it by compare-and-set, and shutdown swaps it for null
 * before cancelling it. Subclasses supply flush().
 */
package sg.cymeza.voicechat;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PeriodicFlushQueue<T> implements Shutdownable {
    public final int batchSize;
    public final int threshold;
    public final long periodSeconds;
    public final AtomicReference<Future<?>> scheduledTask;
    public final AbstractQueue queue;

    public PeriodicFlushQueue() {
        this.batchSize = 0;
        this.threshold = 0;
        this.periodSeconds = 67L;
        this.scheduledTask = new AtomicReference<>();
        // When UnsafeSupport is available the queue is an MpscQueue of capacity 1024, since max(0,
        // 1024) is 1024 and max(2, 1024) stays 1024.
        this.queue = UnsafeSupport.isAvailable() ?
                new MpscQueue<>(Math.max(2, Math.max(0, 1024))) :
                new ConcurrentLinkedQueue<>();
        // Installs the periodic task once; a task installed concurrently wins and ours is cancelled.
        schedule:
        while (true) {
            if (this.scheduledTask.get() != null) {
                return;
            }

            ScheduledExecutorService executor = rx.internal.schedulers.z.z();

            Future task;
            try {
                // The first run waits one full period; runs then repeat at a fixed 67-second rate.
                task = executor.scheduleAtFixedRate(new FlushTask(this), this.periodSeconds, this.periodSeconds, TimeUnit.SECONDS);
            } catch (RejectedExecutionException e) {
                // A refused schedule is reported to the RxJava error hook and leaves the queue
                // without a periodic task.
                rx.plugins.RxJavaHooks.onError(e);
                return;
            }

            while (!this.scheduledTask.compareAndSet(null, task)) {
                if (this.scheduledTask.get() != null) {
                    task.cancel(false);
                    continue schedule;
                }
            }
            return;
        }
    }

    @Override
    public final void shutdown() {
        // getAndSet makes a repeat shutdown read null and do nothing.
        Future<?> task = this.scheduledTask.getAndSet(null);
        if (task != null) {
            task.cancel(false);
        }

    }

    public abstract T flush();
}
