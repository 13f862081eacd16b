/*
 * Both arguments are cast before the return, so a wrong type in either one throws
 * ClassCastException.
 */
package sg.cymeza.voicechat;

/**
 * Always returns the second argument cast to Observable.OnSubscribe.
 */
public final class ComparatorPair implements BiFunction {
    @Override
    public final Object apply(Object first, Object second) {
        rx.Observable source = (rx.Observable) first;
        rx.Observable.OnSubscribe onSubscribe = (rx.Observable.OnSubscribe) second;
        // getClass() only forces a NullPointerException if no execution hook is set; its result is
        // discarded.
        rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook().getClass();
        return onSubscribe;
    }
}
