package sg.cymeza.voicechat.protox;

/** Told by the ProtoX core when the client's public IP changes. */
public abstract class ClientIPChangeListener {
    public abstract void onClientIPChanged(int clientIp);
}
