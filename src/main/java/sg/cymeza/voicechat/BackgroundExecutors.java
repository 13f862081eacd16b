/*
 * Holds one shared executor for background work.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutors {
    public static final ExecutorService EXECUTOR;

    static {
        NamedThreadFactory5 namedThreadFactory5 = new NamedThreadFactory5("GAC_Executor");
        // Two threads with an unbounded queue: the pool never grows past two, and extra tasks wait
        // rather than being rejected. With the core timeout on, both threads end after 60 idle
        // seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), namedThreadFactory5);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper stops callers from casting back to ThreadPoolExecutor to reconfigure it.
        EXECUTOR = Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
