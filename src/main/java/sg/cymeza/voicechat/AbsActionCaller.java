/*
 * Adapts an AbsAction to an RxJava OnSubscribe. On each subscription it logs the current thread
 * and runs the action with the stored argument, then emits the one result and completes. Any
 * Exception thrown is passed to onError instead.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class AbsActionCaller implements rx.Observable.OnSubscribe {

    public final AbsAction action;
    public final Object argument;

    public AbsActionCaller(AbsActionImpl action, Object argument) {
        this.action = action;
        this.argument = argument;
    }

    @Override
    public final void call(Object p0) {
        Object argument = this.argument;
        Subscriber observer = (Subscriber) p0;
        AbsAction action = this.action;
        String message = "AbsAction: 当前线程 = " + Thread.currentThread().getName();
        LogFacade.verbose(action.tag, message);
        try {
            observer.onNext(action.execute(argument));
            observer.onCompleted();
        } catch (Exception e) {
            observer.onError(e);
        }
    }
}
