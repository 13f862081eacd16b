package sg.cymeza.voicechat;

import java.util.concurrent.ThreadFactory;

/**
 * Marks the threads of the wrapped factory as evictor threads.
 */
public final class EvictorThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    /**
     * The delegate must return a non-null thread, since its name is read right away.
     */
    public EvictorThreadFactory(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = delegate.newThread(r);
        // The suffix tells the eviction thread apart from worker threads built by the same
        // factory.
        t.setName(t.getName() + " (Evictor)");
        return t;
    }
}
