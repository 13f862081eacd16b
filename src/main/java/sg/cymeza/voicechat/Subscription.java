package sg.cymeza.voicechat;

/**
 * Gives callers a way to release something and to check whether that has already happened.
 */
public interface Subscription extends rx.Subscription {

    void unsubscribe();

    /**
     * Indicates whether this {@code Subscription} is currently unsubscribed.
     */
    boolean isUnsubscribed();
}
