package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

import rx.internal.subscriptions.SequentialSubscription;

public final class PeriodicScheduleAction implements rx.Observable.OnSubscribe {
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
    public final void call(Object obj) {
        RxSubscriber subscriber = (RxSubscriber) obj;
        rx.Scheduler.Worker createWorker = this.scheduler.createWorker();
        // The worker is added to the subscriber's subscriptions so that unsubscribing also cancels
        // the worker.
        subscriber.subscriptions.add(createWorker);
        TimerTaskState timerTaskState = new TimerTaskState(subscriber, createWorker);
        TimeUnit timeUnit = this.unit;
        long nanos = timeUnit.toNanos(this.period);
        // Wall-clock base in nanoseconds, so 1500 ms becomes 1,500,000,000 ns.
        long nowNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        long delay = this.initialDelay;
        // First run time is now plus initialDelay in nanos. The period is converted the same way.
        long startNanos = timeUnit.toNanos(delay) + nowNanos;
        SequentialSubscription sequentialSubscription = new SequentialSubscription();
        SequentialSubscription sequentialSubscription2 = new SequentialSubscription(sequentialSubscription);
        // The first task is scheduled after initialDelay in the original unit.
        sequentialSubscription.replace(createWorker.y(new rx.x(createWorker, nowNanos, startNanos, timerTaskState, sequentialSubscription2, nanos), delay, timeUnit));
    }
}
