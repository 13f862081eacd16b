/*
 * Posted task that hands one UserToastInfo to the owner's delegate's onGiftUpdate, doing nothing
 * while that delegate is null.
 */
package sg.cymeza.voicechat;

public final class GiftUpdateRunnable implements Runnable {
    public final NotifyForwarder owner;
    public final UserToastInfo info;

    public GiftUpdateRunnable(UserToastInfo info, NotifyForwarder owner) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        NotificationListener listener = this.owner.delegate;
        if (listener != null) {
            listener.onGiftUpdate(this.info);
        }
    }
}
