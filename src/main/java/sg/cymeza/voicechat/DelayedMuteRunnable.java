package sg.cymeza.voicechat;

public final class DelayedMuteRunnable implements Runnable {
    public final RoomListenerForwarder target;

    public final boolean mute;

    public DelayedMuteRunnable(RoomListenerForwarder forwarder, boolean mute) {
        this.target = forwarder;
        this.mute = mute;
    }

    @Override
    public void run() {
        // Forwards the lock state to the forwarder's current upstream listener; dropped if it was
        // cleared before this ran, as the forwarder drops callbacks while upstream is null.
        sg.dalvadex.live.room.IRoomListener upstream = this.target.upstream;
        if (upstream != null) {
            upstream.onLockChanged(this.mute);
        }
    }
}
