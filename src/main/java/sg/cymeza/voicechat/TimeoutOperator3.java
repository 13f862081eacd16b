/*
 * RxJava operator that stores a timeout converted to milliseconds together with a scheduler. It
 * wraps each downstream subscriber in a ThrottledSubscriber built from this operator.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

public final class TimeoutOperator3<T> implements rx.Observable.Operator {
    public final long timeoutMillis;
    public final rx.Scheduler scheduler;

    public TimeoutOperator3(long timeout, TimeUnit timeUnit, rx.Scheduler scheduler) {
        // For example, a timeout of 2 with TimeUnit.SECONDS is stored as 2000.
        this.timeoutMillis = timeUnit.toMillis(timeout);
        this.scheduler = scheduler;
    }

    @Override
    public final Object call(Object obj) {
        rx.Subscriber subscriber = (rx.Subscriber) obj;
        return new ThrottledSubscriber(this, subscriber, subscriber);
    }
}
