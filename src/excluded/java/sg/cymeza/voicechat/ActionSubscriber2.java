/*
 * Adapts two callbacks into an Observer: each emitted item goes to the next-item action, and
 * completion runs the completion action.
 */
package sg.cymeza.voicechat;

public final class ActionSubscriber2<T> implements Observer<T> {
    public final Closeable2 onCompletedAction;
    public final Action1<? super T> onNextAction;

    public ActionSubscriber2(Action1<? super T> onNext, Closeable2 onCompleted) {
        this.onNextAction = onNext;
        this.onCompletedAction = onCompleted;
    }

    @Override
    public final void onCompleted() {
        this.onCompletedAction.call();
    }

    /**
     * Errors are dropped here, so neither action runs when the stream fails.
     */
    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(T t) {
        this.onNextAction.call(t);
    }
}
