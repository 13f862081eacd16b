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
        // Forwards mute to the forwarder's current listener, which must be set by the time this
        // runs.
        this.target.listener.onLockChanged(this.mute);
    }
}
