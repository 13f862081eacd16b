/*
 * Abstract base for subscribers whose unsubscribed state is held by one SubscriptionGroup;
 * subclasses supply onNext and onError.
 */
package sg.cymeza.voicechat;

public abstract class SubscriberBase<T> implements SubscriptionHandle {

    public final SubscriptionGroup subscriptions = new SubscriptionGroup();

    @Override
    public final boolean isUnsubscribed() {
        return this.subscriptions.unsubscribed;
    }

    @Override
    public final void unsubscribe() {
        this.subscriptions.unsubscribe();
    }

    public abstract void onError(Throwable th);

    public abstract void onNext(T t);
}
