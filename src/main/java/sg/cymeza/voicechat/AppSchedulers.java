package sg.cymeza.voicechat;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import sg.cymeza.voicechat.core.task.AppExecutors;

/**
 * Both the computation and the IO scheduler run on the shared IO executor. Each call wraps it in
 * a new PooledScheduler.
 */
public final class AppSchedulers extends NullSourceProvider {
    @Override
    public final rx.Scheduler getComputationScheduler() {
        ThreadPoolExecutor executor = AppExecutors.getInstance().ioExecutor();
        AtomicReference<SchedulerProvider> atomicReference = SchedulerProvider.instanceRef;
        return new PooledScheduler(executor);
    }

    @Override
    public final rx.Scheduler getIOScheduler() {
        ThreadPoolExecutor executor = AppExecutors.getInstance().ioExecutor();
        AtomicReference<SchedulerProvider> atomicReference = SchedulerProvider.instanceRef;
        return new PooledScheduler(executor);
    }
}
