/*
 * Creates threads named "<prefix> Thread #n" that set their own priority and optional StrictMode
 * thread policy when they start, then run the submitted task. Each factory numbers its threads
 * from 0 with an atomic counter, so concurrent newThread calls get distinct numbers.
 */
package sg.cymeza.voicechat;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicLong threadCounter = new AtomicLong();
    public final String namePrefix;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final int priority;

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // The setup runs inside the new thread because Process.setThreadPriority and
        // StrictMode.setThreadPolicy act on the calling thread; calling them here would change the
        // creator instead.
        Thread thread = defaultFactory.newThread(new ThreadSetupRunnable(2, this, runnable));
        // For prefix "io" the first three threads are "io Thread #0", "io Thread #1" and "io
        // Thread #2"; Locale.ROOT keeps the digits ASCII under any device locale.
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d", this.namePrefix, Long.valueOf(this.threadCounter.getAndIncrement())));
        return thread;
    }

    /** Applies the factory's priority and thread policy on the new thread, then runs the task. */
    public static final class ThreadSetupRunnable implements Runnable {
        private final NamedThreadFactory factory;
        private final Runnable task;

        public ThreadSetupRunnable(int kind, NamedThreadFactory factory, Runnable task) {
            this.factory = factory;
            this.task = task;
        }

        @Override
        public void run() {
            // Takes a Linux nice value, where a lower number means a higher priority, not a
            // Thread.setPriority level.
            android.os.Process.setThreadPriority(factory.priority);
            // A null policy leaves the thread's policy untouched.
            if (factory.threadPolicy != null) {
                StrictMode.setThreadPolicy(factory.threadPolicy);
            }
            task.run();
        }
    }
}
