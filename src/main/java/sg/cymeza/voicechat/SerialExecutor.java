/*
 * Runs submitted commands one after another on a delegate executor, in submission order. execute
 * queues each command wrapped in a Task and starts the head only when nothing is active. When a
 * Task finishes, it calls scheduleNext to hand the next queued task to the delegate. The lock
 * guards both the queue and active.
 */
package sg.cymeza.voicechat;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque<Task> tasks;
    public volatile Runnable active;
    public final Object lock;

    public SerialExecutor(Executor executor) {
        delegate = executor;
        tasks = new ArrayDeque();
        lock = new Object();
    }

    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new Task(this, command));
            // A command submitted while another is active just waits in the queue.
            if (active == null)
                scheduleNext();
        }
    }

    public void scheduleNext() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null)
                delegate.execute(active);
        }
    }

    /**
     * Counts only queued tasks; the one currently running has already been polled from the queue.
     */
    public boolean hasPending() {
        synchronized (lock) {
            return !tasks.isEmpty();
        }
    }


    public static final class Task implements Runnable {
        public final SerialExecutor owner;
        public final Runnable runnable;

        public Task(SerialExecutor owner, Runnable runnable) {
            this.owner = owner;
            this.runnable = runnable;
        }

        public void run() {
            SerialExecutor executor = owner;

            try {
                runnable.run();
            } finally {
                // Calling scheduleNext in finally keeps the chain moving even when a command
                // throws.
                executor.scheduleNext();
            }
        }
    }

}
