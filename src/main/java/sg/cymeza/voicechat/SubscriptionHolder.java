/*
 * SubscriptionHandle backed by one RxJava SequentialSubscription; unsubscribing unsubscribes
 * whatever it currently holds, and isUnsubscribed reports that state.
 */
package sg.cymeza.voicechat;

import rx.internal.subscriptions.SequentialSubscription;

public final class SubscriptionHolder implements SubscriptionHandle {
    public final SequentialSubscription subscription = new SequentialSubscription();

    @Override
    public final boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }

    @Override
    public final void unsubscribe() {
        subscription.unsubscribe();
    }
}
