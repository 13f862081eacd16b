/*
 * Task NotifyForwarder posts for onVItemSent; run reads the owner's delegate only when executed
 * and returns early if it is null.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.payment.SendVItemNotification;

public final class VItemNotifyRunnable implements Runnable {
    public final NotifyForwarder owner;
    public final SendVItemNotification notification;

    public VItemNotifyRunnable(SendVItemNotification notification, NotifyForwarder owner) {
        this.owner = owner;
        this.notification = notification;
    }

    @Override
    public final void run() {
        NotificationListener listener = this.owner.delegate;
        if (listener == null) return;
        listener.onVItemSent(this.notification);
    }
}
