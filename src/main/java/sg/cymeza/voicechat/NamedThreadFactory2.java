/*
 * Thread factory that builds threads with the default factory, then names them with a prefix and a
 * running number and sets normal priority.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String namePrefix;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCounter = new AtomicInteger(0);
    public final int priority = 5;

    public NamedThreadFactory2(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = defaultFactory.newThread(runnable);
        // getAndIncrement numbers threads from 0 even under concurrent calls, so the prefix "io"
        // gives "io-0", then "io-1".
        newThread.setName(namePrefix + "-" + threadCounter.getAndIncrement());
        newThread.setPriority(priority);
        return newThread;
    }
}
