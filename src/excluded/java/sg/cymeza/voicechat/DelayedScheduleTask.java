/*
 * Creates the delegate future for a DelegatingFuture. The create method wraps the task in a
 * CompletingTask tied to the given completer and schedules it once on the owner's scheduler after
 * delay in unit. Each call to create schedules a new run of the task.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedScheduleTask implements DelegatingFuture.DelegateFactory {
    public final DelegatingScheduler executor;

    public final long delay;
    public final Runnable task;
    public final TimeUnit unit;

    public DelayedScheduleTask(DelegatingScheduler executor, Runnable task, long delay, TimeUnit unit) {
        super();
        this.executor = executor;
        this.task = task;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture create(DelegatingFuture.ResultCompleter completer) {
        DelegatingScheduler owner = this.executor;
        return owner.scheduler.schedule(new CompletingTask(owner, this.task, completer), this.delay, this.unit);
    }
}
