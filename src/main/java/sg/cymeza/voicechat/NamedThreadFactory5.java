/*
 * Thread factory that wraps each runnable in a PriorityRunnable, builds the thread with the
 * default factory, and names it with the prefix plus a counter in brackets.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory5 implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger();
    public final ThreadFactory delegate = Executors.defaultThreadFactory();
    public final String prefix;

    public NamedThreadFactory5(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(new PriorityRunnable(runnable));
        // The counter starts at 0, so with prefix "io" the first two threads are io[0] and io[1].
        // getAndIncrement keeps the numbers unique across threads.
        int andIncrement = this.counter.getAndIncrement();
        newThread.setName(this.prefix + "[" + andIncrement + "]");
        return newThread;
    }
}
