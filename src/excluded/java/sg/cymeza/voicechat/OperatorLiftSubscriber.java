/*
 * Performs an RxJava 1 lift on each subscribe. The operator, or whatever the global lift hook
 * swaps in for it, wraps the downstream subscriber. The source is then subscribed with that
 * wrapper.
 */
package sg.cymeza.voicechat;

public final class OperatorLiftSubscriber<T, R> implements rx.Observable.OnSubscribe {
    public final rx.Observable.Operator<? extends R, ? super T> operator;

    public final rx.Observable.OnSubscribe<T> source;

    public OperatorLiftSubscriber(rx.Observable.OnSubscribe<T> source, rx.Observable.Operator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public final void call(Object obj) {
        RxObserver subscriber = (RxSubscriber) obj;
        try {
            ValueMapper mapper = this.operator;
            // With no hook registered this is null and the stored operator is used as is.
            rx.functions.Func1 hook = rx.plugins.RxJavaHooks.getOnObservableLift();
            if (hook != null) {
                mapper = (rx.Observable.Operator) hook.call(mapper);
            }
            RxSubscriber inner = (RxSubscriber) mapper.call(subscriber);
            try {
                // onStart runs before the source is subscribed, and a non-fatal error from either
                // goes to the wrapper.
                inner.onStart();
                this.source.call(inner);
            } catch (Throwable th) {
                RxUtils.throwIfFatal(th);
                inner.onError(th);
            }
        } catch (Throwable th2) {
            // Errors from the hook or operator reach the original subscriber because no wrapper
            // exists yet. throwIfFatal rethrows fatal errors instead of delivering them.
            RxUtils.throwIfFatal(th2);
            subscriber.onError(th2);
        }
    }
}
