package sg.cymeza.voicechat;

/** Tells which protocol URIs are sent through the linkd tunnel. */
public interface TunnelUriFilter {
    boolean isEnabledFor(int uri);
}
