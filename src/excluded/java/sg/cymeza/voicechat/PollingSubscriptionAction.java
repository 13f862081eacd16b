/*
 * Action that subscribes a forwarding subscriber to an Observable: completion and errors go
 * straight to the source subscriber, and each item either hands the shared action to the scheduler
 * worker or, once the shared counter is at or below zero, sets the shared cancelled flag instead.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PollingSubscriptionAction implements Closeable2 {
    public final rx.Observable subscriber;
    public final ChainedSubscriber source;
    public final AtomicLong counter;
    public final rx.Scheduler.Worker scheduler;
    public final Closeable2 action;
    /**
     * Set once, from false to true, by the first item that arrives while the counter is at or
     * below zero.
     */
    public final AtomicBoolean cancelled;

    public PollingSubscriptionAction(final rx.Observable subscriber, final ChainedSubscriber source,
            final AtomicLong counter, final rx.Scheduler.Worker scheduler,
            final BufferedSubscriber action, final AtomicBoolean cancelled) {
        this.subscriber = subscriber;
        this.source = source;
        this.counter = counter;
        this.scheduler = scheduler;
        this.action = action;
        this.cancelled = cancelled;
    }

    @Override
    public final void call() {
        ChainedSubscriber chainedSubscriber = new ChainedSubscriber<Object>(this.source, true) {
            @Override
            public final void onCompleted() {
                PollingSubscriptionAction.this.source.onCompleted();
            }

            @Override
            public final void onError(Throwable e) {
                PollingSubscriptionAction.this.source.onError(e);
            }

            @Override
            public final void onNext(Object t) {
                // Items arriving after the source's subscriptions are unsubscribed are dropped
                // without touching the counter or the flag.
                if (PollingSubscriptionAction.this.source.subscriptions.unsubscribed) {
                    return;
                }
                if (PollingSubscriptionAction.this.counter.get() <= 0L) {
                    PollingSubscriptionAction.this.cancelled.compareAndSet(false, true);
                    return;
                }
                PollingSubscriptionAction.this.scheduler.z(PollingSubscriptionAction.this.action);
            }

            @Override
            public final void setProducer(RequestProducer producer) {
                // Requests Long.MAX_VALUE, so upstream may emit without any demand limit.
                producer.request(Long.MAX_VALUE);
            }
        };
        this.subscriber.h(chainedSubscriber);
    }
}
