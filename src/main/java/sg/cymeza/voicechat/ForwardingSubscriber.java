/*
 * Relays every onNext, onError and onCompleted call unchanged to downstream. Passing true to the
 * superclass constructor makes it share the first subscriber's subscriptions, so unsubscribing
 * either one affects both.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class ForwardingSubscriber extends Subscriber<Object> {
    public final Subscriber downstream;

    public ForwardingSubscriber(Subscriber subscriber, Subscriber downstream) {
        super(subscriber, true);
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

    @Override
    public final void onNext(Object obj) {
        this.downstream.onNext(obj);
    }
}
