package sg.cymeza.voicechat;

import rx.Subscriber;

import java.util.concurrent.TimeUnit;

public final class DelayedScheduleAction implements rx.y.z {
    public final long delay;
    public final TimeUnit unit;
    public final rx.w scheduler;

    public DelayedScheduleAction(long j, TimeUnit timeUnit, rx.w scheduler) {
        this.delay = j;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override // rx.y.z
    public void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        rx.w.z worker = this.scheduler.z();
        subscriber.subscriptions.add(worker);
        worker.y(new TimerTickAction(subscriber), this.delay, this.unit);
    }
}
