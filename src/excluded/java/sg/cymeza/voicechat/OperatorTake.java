package sg.cymeza.voicechat;

import rx.Subscriber;

/**
 * Rejects negative limits; a limit of zero completes the downstream without passing any item.
 */
public final class OperatorTake<T> implements rx.Observable.Operator {
    public final int limit;

    public OperatorTake(int i) {
        if (i < 0) {
            throw new IllegalArgumentException(StringFormat.format("limit >= 0 required but it was ", i));
        }
        this.limit = i;
    }

    @Override // rx.Observable.Operator
    public final Object call(Object obj) {
        Subscriber subscriber2 = (Subscriber) obj;
        Subscriber<Object> subscriber = new TakeSubscriber(this, subscriber2);
        // With a zero limit the downstream completes and the wrapper unsubscribes before it is
        // even linked.
        if (this.limit == 0) {
            subscriber2.onCompleted();
            subscriber.unsubscribe();
        }
        subscriber2.subscriptions.add(subscriber);
        return subscriber;
    }
}
