package sg.cymeza.voicechat.protox;

/** Told by the ProtoX core when the linkd busy (handshake) state changes. */
public abstract class LinkdBusyStateListener {
    public abstract void onBusyStateChange(int state);
}
