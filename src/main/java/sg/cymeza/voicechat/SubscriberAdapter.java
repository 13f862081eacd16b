/*
 * Wraps an rx Observer as a Subscriber and passes each onNext, onError and onCompleted call
 * straight through, so an Observer can be used wherever a Subscriber is required.
 */
package sg.cymeza.voicechat;

import rx.Observer;
import rx.Subscriber;

public final class SubscriberAdapter<T> extends Subscriber<T> {
    public final Observer<? super T> subscriber;

    public SubscriberAdapter(Observer<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onCompleted() {
        this.subscriber.onCompleted();
    }

    @Override
    public final void onError(Throwable throwable) {
        this.subscriber.onError(throwable);
    }

    @Override
    public final void onNext(T t) {
        this.subscriber.onNext(t);
    }
}
