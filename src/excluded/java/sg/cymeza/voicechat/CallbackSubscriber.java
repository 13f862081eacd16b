/*
 * Adapts an RxJava 1 Subscriber to a SubscriberBase by forwarding items and errors to the wrapped
 * callback.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class CallbackSubscriber extends Subscriber<Object> {
    public final SubscriberBase callback;

    public CallbackSubscriber(SubscriberBase subscriberBase) {
        this.callback = subscriberBase;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        this.callback.onError(th);
    }

    @Override
    public final void onNext(Object obj) {
        this.callback.onNext(obj);
    }
}
