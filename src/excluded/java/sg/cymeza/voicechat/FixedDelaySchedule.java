/*
 * Holds the arguments of a fixed-delay schedule. When ResolvableScheduledFuture asks this factory
 * for a delegate, it wraps the task with the completer in a WrappedTask and submits it to the
 * scheduler's executor.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedDelaySchedule implements ResolvableScheduledFuture.DelegateFactory {
    public final TaskScheduler scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long delay;
    public final TimeUnit unit;

    public FixedDelaySchedule(TaskScheduler taskScheduler, Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        scheduler = taskScheduler;
        task = runnable;
        initialDelay = j;
        delay = j2;
        unit = timeUnit;
    }

    @Override
    public final ScheduledFuture create(ResolvableScheduledFuture.Completer completer) {
        // Acts as a null check: a null scheduler fails here with NullPointerException before the
        // task is wrapped.
        scheduler.getClass();
        WrappedTask wrappedTask = new WrappedTask(scheduler, 1, task, completer);
        // With a fixed delay, each wait is measured from the end of one run to the start of the
        // next; initialDelay applies only before the first run.
        return scheduler.executor.scheduleWithFixedDelay(wrappedTask, initialDelay, delay, unit);
    }
}
