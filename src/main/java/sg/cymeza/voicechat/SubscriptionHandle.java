package sg.cymeza.voicechat;

/** A subscription that can be cancelled and asked whether it has been. */
public interface SubscriptionHandle {
    void unsubscribe();

    boolean isUnsubscribed();
}
