package sg.cymeza.voicechat;

/** Receives the relation byte the server acknowledged for a user. */
public interface PacketEventListener {
    void onAckReceived(byte relation, int uid);
}
