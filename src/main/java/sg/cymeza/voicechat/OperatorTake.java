/*
 * Take operator with a non-negative limit that hands each subscriber to RxJava's own OperatorTake.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class OperatorTake<T> implements rx.Observable.Operator {
    public final int limit;

    public OperatorTake(int i) {
        // Negative limits fail at construction; a limit of 0 is allowed.
        if (i < 0) {
            throw new IllegalArgumentException(StringFormat.format("limit >= 0 required but it was ", i));
        }
        this.limit = i;
    }

    /** The counting subscriber is RxJava's own take operator. */
    @Override // rx.Observable.Operator
    public final Object call(Object obj) {
        // A new RxJava operator is created on each call, so every subscription counts from zero.
        return new rx.internal.operators.OperatorTake<T>(this.limit).call((Subscriber) obj);
    }
}
