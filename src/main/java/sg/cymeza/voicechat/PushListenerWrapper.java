package sg.cymeza.voicechat;

/** The LinkdConnection push listener ProtoXLinkd keeps in its listener holder. */
public final class PushListenerWrapper {
    public final LinkdConnection.PushListener listener;

    public PushListenerWrapper(LinkdConnection.PushListener listener) {
        this.listener = listener;
    }
}
