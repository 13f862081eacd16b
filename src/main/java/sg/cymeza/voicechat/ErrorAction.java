/*
 * An rx OnSubscribe that, for each subscriber, only calls onError with the one stored Throwable.
 */
package sg.cymeza.voicechat;

public final class ErrorAction<T> implements rx.Observable.OnSubscribe {

    public final Throwable error;

    public ErrorAction(Throwable error) {
        this.error = error;
    }

    @Override
    public final void call(Object subscriber) {
        ((rx.Subscriber) subscriber).onError(this.error);
    }
}
