/*
 * Delivers a deferred link-state change to the forwarder's upstream room listener, using the
 * linked and connected flags captured when the runnable was made.
 */
package sg.cymeza.voicechat;

public final class DeferredCallRunnable implements Runnable {
    public final RoomListenerForwarder owner;
    public final boolean linked;
    public final boolean connected;

    public DeferredCallRunnable(RoomListenerForwarder roomListenerForwarder, boolean linked, boolean connected) {
        this.owner = roomListenerForwarder;
        this.linked = linked;
        this.connected = connected;
    }

    @Override
    public final void run() {
        // Goes to the forwarder's current upstream listener; dropped if it was cleared meanwhile.
        sg.dalvadex.live.room.IRoomListener upstream = this.owner.upstream;
        if (upstream != null) {
            upstream.onLinkStateChanged(linked, connected);
        }
    }
}
