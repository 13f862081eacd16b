/*
 * RxJava subscriber that forwards completion and errors straight through but rate-limits items
 * against the throttle's timeoutMillis. Items that arrive too soon are discarded, not delayed.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class ThrottledSubscriber extends Subscriber<Object> {
    public final Subscriber downstream;
    public long lastEmitTime;
    public final TimeoutOperator3 throttle;

    public ThrottledSubscriber(TimeoutOperator3 throttle, Subscriber subscriber, Subscriber downstream) {
        // Chains to the given subscriber with sharing enabled, so this subscriber uses that
        // subscriber's subscription list.
        super(subscriber, true);
        this.throttle = throttle;
        this.downstream = downstream;
    }

    @Override
    public final void onCompleted() {
        this.downstream.onCompleted();
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    // Passes an item on only if the throttle interval has passed since the last emitted one.
    @Override
    public final void onNext(Object obj) {
        TimeoutOperator3 timeoutOperator3 = this.throttle;
        timeoutOperator3.scheduler.getClass();
        // Time comes from the wall clock rather than from the throttle's scheduler, which is only
        // null-checked here.
        long jCurrentTimeMillis = System.currentTimeMillis();
        long j = this.lastEmitTime;
        // A lastEmitTime of 0 means nothing has been sent yet, so the first item always passes.
        // For example, with 500 ms and items at 0, 300 and 600 ms, only the first and third pass.
        if (j == 0 || jCurrentTimeMillis - j >= timeoutOperator3.timeoutMillis) {
            this.lastEmitTime = jCurrentTimeMillis;
            this.downstream.onNext(obj);
        }
    }

    @Override
    public final void onStart() {
        // Requests an unbounded number of items, so upstream is never held back by missing demand.
        request(Long.MAX_VALUE);
    }
}
