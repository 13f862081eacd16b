/*
 * Subscription whose inner subscription can be replaced through setSubscription; unsubscribe and
 * isUnsubscribed go straight to the SequentialSubscription.
 */
package sg.cymeza.voicechat;

import rx.internal.subscriptions.SequentialSubscription;

public final class SwappableSubscription implements rx.Subscription {
    public final SequentialSubscription sequentialSubscription = new SequentialSubscription();

    @Override
    public final boolean isUnsubscribed() {
        return sequentialSubscription.isUnsubscribed();
    }

    @Override
    public final void unsubscribe() {
        sequentialSubscription.unsubscribe();
    }

    public final void setSubscription(rx.Subscription subscription) {
        if (subscription != null) {
            // update swaps in the new subscription and unsubscribes the previous one. A null
            // argument is rejected with IllegalArgumentException.
            sequentialSubscription.update(subscription);
            return;
        }
        throw new IllegalArgumentException("Subscription can not be null");
    }
}
