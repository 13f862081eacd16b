package sg.cymeza.voicechat;

/** Holds the subscription returned when nothing was scheduled: it is already unsubscribed. */
public final class EmptySubscriptionHolder {
    public static final Subscription EMPTY_SUBSCRIPTION = new Subscription() {
        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    };

    private EmptySubscriptionHolder() {
    }
}
