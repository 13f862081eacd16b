package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.internal.operators.OnSubscribeTimerPeriodically;

/**
 * Emits 0, 1, 2, ... first after initialDelay and then every period, on a worker of the scheduler
 * that is released when the subscriber unsubscribes.
 */
public final class PeriodicScheduleAction implements rx.Observable.OnSubscribe<Long> {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final rx.Scheduler scheduler;

    public PeriodicScheduleAction(long initialDelay, long period, TimeUnit timeUnit, rx.Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public final void call(Subscriber<? super Long> subscriber) {
        new OnSubscribeTimerPeriodically(this.initialDelay, this.period, this.unit, this.scheduler).call(subscriber);
    }
}
