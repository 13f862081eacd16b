package sg.cymeza.voicechat;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes threads named "name-N" with the given thread priority. */
public final class ThreadFactoryNamed implements ThreadFactory {
    public final String name;
    public final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadFactoryNamed(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        return thread;
    }
}
