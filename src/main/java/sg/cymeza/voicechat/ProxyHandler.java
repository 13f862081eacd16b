package sg.cymeza.voicechat;

/**
 * BaseHandler subclass that keeps a reference to the ListenerSlots that owns it.
 */
public final class ProxyHandler extends BaseHandler {

    public final ListenerSlots owner;

    public ProxyHandler(ListenerSlots owner, ListenerRegistration.ListenerKey key) {
        this.owner = owner;
    }
}
