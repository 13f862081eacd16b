/*
 * Carries one gift room broadcast for NotifyForwarder to post; run reads the owner's delegate at
 * run time and skips the call if it is null.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.user.protocol.PCS_GiftRoomBroadcast;

public final class GiftBroadcastRunnable implements Runnable {
    public final NotifyForwarder owner;
    public final PCS_GiftRoomBroadcast broadcast;

    public GiftBroadcastRunnable(PCS_GiftRoomBroadcast broadcast, NotifyForwarder owner) {
        this.owner = owner;
        this.broadcast = broadcast;
    }

    @Override
    public final void run() {
        NotificationListener listener = this.owner.delegate;
        if (listener != null) {
            listener.onGiftRoomBroadcast(this.broadcast);
        }
    }
}
