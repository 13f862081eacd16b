/*
 * Schedules a stored command to run repeatedly on a holder's executor. The constructor captures
 * the holder, command, initial delay, period and unit; create wraps the command, the holder and
 * the given resolver in a DispatchTask7 and passes it to scheduleAtFixedRate, returning that
 * call's future.
 */
package sg.cymeza.voicechat;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedRateTask implements ResolvableScheduledFuture.DelegateFactory {
    public final ScheduledExecutorHolder owner;
    public final Runnable command;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public FixedRateTask(ScheduledExecutorHolder scheduledExecutorHolder, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        this.owner = scheduledExecutorHolder;
        this.command = runnable;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = timeUnit;
    }

    @Override
    public final ScheduledFuture create(ResolvableScheduledFuture.Resolver resolver) {
        ScheduledExecutorHolder scheduledExecutorHolder = this.owner;
        long delay = this.initialDelay;
        long rate = this.period;
        TimeUnit timeUnit = this.unit;
        // A missing holder fails with NullPointerException before anything is scheduled.
        Objects.requireNonNull(scheduledExecutorHolder);
        return scheduledExecutorHolder.executor.scheduleAtFixedRate(new DispatchTask7(scheduledExecutorHolder, 2, this.command, resolver), delay, rate, timeUnit);
    }
}
