/*
 * On each subscription, creates a worker from the scheduler, ties it to the subscriber, and
 * schedules a TimerTickAction to run after the stored delay in the stored unit.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

import java.util.concurrent.TimeUnit;

public final class DelayedScheduleAction implements rx.Observable.OnSubscribe {
    public final long delay;
    public final TimeUnit unit;
    public final rx.Scheduler scheduler;

    public DelayedScheduleAction(long delay, TimeUnit timeUnit, rx.Scheduler scheduler) {
        this.delay = delay;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override // rx.Observable.OnSubscribe
    public void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        rx.Scheduler.Worker worker = this.scheduler.createWorker();
        // Because the worker is added to the subscriber, unsubscribing also unsubscribes the
        // worker and cancels a tick that has not run yet.
        subscriber.add(worker);
        worker.schedule(new TimerTickAction(subscriber), this.delay, this.unit);
    }
}
