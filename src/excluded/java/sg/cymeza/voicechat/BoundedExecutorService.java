/*
 * Funnels every task through the QueueingExecutor base, which holds the delegate executor and
 * queue, while making submission itself one caller at a time.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Executor service whose execute calls are synchronized.
 */
public final class BoundedExecutorService extends QueueingExecutor implements ExecutorService {
    public BoundedExecutorService(Executor delegate, LinkedBlockingQueue queue) {
        super(delegate, queue);
    }

    /**
     * Being synchronized on this instance, concurrent callers enter the base execute strictly one
     * after another.
     */
    @Override
    public final synchronized void execute(Runnable command) {
        super.execute(command);
    }
}
