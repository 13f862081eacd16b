/*
 * Names each thread "Thread #n", taking n from an atomic counter that starts at 1, so concurrent
 * calls still get distinct numbers: first "Thread #1", then "Thread #2".
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NumberedThreadFactory
        implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        String threadName = "Thread #" + threadCounter.getAndIncrement();
        return new Thread(runnable, threadName);
    }
}
