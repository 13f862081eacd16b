/*
 * On subscribe, logs a notify timeout and emits one null item before completing, so each
 * subscriber receives exactly one value.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class MessageTimeoutAction implements rx.Observable.OnSubscribe {
    @Override
    public final void call(Object target) {
        Subscriber subscriber = (Subscriber) target;
        LogFacade.debug("MessageReceiver", "showNotify timeout");
        subscriber.onNext((Object)null);
        subscriber.onCompleted();
    }
}
