/*
 * Creates threads from the default factory, naming them prefix-0, prefix-1 and so on and giving
 * each one the same fixed priority.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final AtomicInteger counter;
    public final ThreadFactory delegate;
    public final String prefix;
    public final int priority;

    public NamedThreadFactory3(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;

        this.counter = new AtomicInteger(0);
        this.delegate = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread ret = this.delegate.newThread(runnable);
        // getAndIncrement keeps the numbers unique even when newThread is called from several
        // threads at once.
        ret.setName(this.prefix + "-" + this.counter.getAndIncrement());
        // setPriority throws IllegalArgumentException when the priority is outside MIN_PRIORITY to
        // MAX_PRIORITY.
        ret.setPriority(this.priority);
        return ret;
    }
}
