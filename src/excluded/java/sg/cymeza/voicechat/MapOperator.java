/*
 * Applies a mapper to each value from a source and passes the results to a downstream subscriber.
 * call builds a chain of downstream, MapSubscriber and CallbackSubscriber, then hands the
 * CallbackSubscriber to the source's z method. When the mapper throws, mapping stops and the
 * failure reaches the downstream as one error.
 */
package sg.cymeza.voicechat;

import rx.exceptions.OnErrorThrowable;

public final class MapOperator<T, R> implements rx.b.y {
    public final ValueMapper<? super T, ? extends R> mapper;
    public final rx.b<T> source;

    public static final class MapSubscriber<T, R> extends SubscriberBase<T> {
        public boolean completed;
        public final SubscriberBase<? super R> downstream;
        public final ValueMapper<? super T, ? extends R> mapFunction;

        public MapSubscriber(SubscriberBase<? super R> downstream,
                             ValueMapper<? super T, ? extends R> mapFunction) {
            this.downstream = downstream;
            this.mapFunction = mapFunction;
        }

        @Override
        public void onNext(T value) {
            R mapped;
            try {
                mapped = mapFunction.call(value);
            } catch (Throwable error) {
                // The error goes to MathUtils.throwIfFatal first; otherwise this subscriber
                // unsubscribes and onError gets the error with the failing value attached as its
                // last cause, and no mapped value is sent for it.
                MathUtils.throwIfFatal(error);
                unsubscribe();
                onError(OnErrorThrowable.addValueAsLastCause(error, value));

                return;
            }

            downstream.onNext(mapped);
        }

        @Override
        public void onError(Throwable error) {
            // Once one error has been forwarded, later ones go to RxJavaHooks.onError instead, so
            // the downstream gets at most one onError from this subscriber.
            if (completed) {
                rx.plugins.RxJavaHooks.onError(error);

                return;
            }

            completed = true;
            downstream.onError(error);
        }
    }

    public MapOperator(rx.b source, MapperFunction mapper) {
        this.source = source;
        this.mapper = (ValueMapper<? super T, ? extends R>) mapper;
    }

    @Override
    public void call(Object op) {
        SubscriberBase sub = (SubscriberBase)op;

        final MapSubscriber parent = new MapSubscriber(sub, mapper);

        // The subscriptions are linked, downstream to parent and parent to bridge, before z is
        // called.
        sub.subscription.add(parent);

        rx.b<T> src = source;

        CallbackSubscriber bridge = new CallbackSubscriber(parent);
        parent.subscription.add(bridge);

        src.z(bridge);
    }
}
