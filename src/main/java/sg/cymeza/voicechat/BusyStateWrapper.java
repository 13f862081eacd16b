package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.LinkdBusyStateListener;

/** Hands ProtoX busy (handshake) state changes to a LinkdConnection handshake listener. */
public final class BusyStateWrapper extends LinkdBusyStateListener {
    public final IntCallback callback;

    public BusyStateWrapper(IntCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBusyStateChange(int state) {
        callback.onStateChanged(state);
    }
}
