/*
 * RxJava lift operator: for each downstream Subscriber it returns an OperatorSubscriber built from
 * this function, passing that subscriber in twice.
 */
package sg.cymeza.voicechat;

import rx.Subscriber;

public final class LiftOperatorFunc implements rx.Observable.Operator {
    public final SubscriptionOperator owner;

    public LiftOperatorFunc(SubscriptionOperator subscriptionOperator) {
        this.owner = subscriptionOperator;
    }

    @Override
    public final Object call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        return new OperatorSubscriber(this, subscriber, subscriber);
    }
}
