/*
 * Defers a callable on the TrafficScheduler's scheduled executor. When asked for a future, it
 * wraps the callable and the given completer in a ScheduledCallableTask and schedules that task to
 * run once after the stored delay and unit.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedCallableScheduler implements ResolvableScheduledFuture.DelegateFactory {
    public final TrafficScheduler executor;
    public final Callable callable;
    public final long delay;
    public final TimeUnit unit;

    public DelayedCallableScheduler(TrafficScheduler trafficScheduler, Callable callable, long delay, TimeUnit timeUnit) {
        this.executor = trafficScheduler;
        this.callable = callable;
        this.delay = delay;
        this.unit = timeUnit;
    }

    @Override
    public final ScheduledFuture create(ResolvableScheduledFuture.Completer completer) {
        TrafficScheduler trafficScheduler = this.executor;
        ScheduledCallableTask runnable = new ScheduledCallableTask(trafficScheduler, this.callable, completer);
        // Returns the executor's own handle, and completing the completer is left to
        // ScheduledCallableTask.
        return trafficScheduler.scheduledExecutor.schedule(runnable, this.delay, this.unit);
    }
}
