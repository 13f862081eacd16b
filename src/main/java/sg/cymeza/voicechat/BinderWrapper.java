package sg.cymeza.voicechat;

/** Holds the host service once the IPC link to the service process is up. */
public final class BinderWrapper {
    public volatile ResolvedService resolved;
}
