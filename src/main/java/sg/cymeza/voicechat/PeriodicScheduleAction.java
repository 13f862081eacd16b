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

    public PeriodicScheduleAction(long j, long j2, TimeUnit timeUnit, rx.Scheduler wVar) {
        this.initialDelay = j;
        this.period = j2;
        this.unit = timeUnit;
        this.scheduler = wVar;
    }

    @Override
    public final void call(Subscriber<? super Long> subscriber) {
        new OnSubscribeTimerPeriodically(this.initialDelay, this.period, this.unit, this.scheduler).call(subscriber);
    }
}
