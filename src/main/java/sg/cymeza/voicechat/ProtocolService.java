package sg.cymeza.voicechat;

/** A registered service that owns the protocol client; handlers of server messages register on it by URI. */
public interface ProtocolService {
    Client getClient();

    /** The protocol client: hands each incoming message of a registered URI to its handler. */
    interface Client {
        void registerHandler(int uri, BufferListener handler);
    }
}
