package sg.cymeza.voicechat;

/**
 * The LBS requests' hold on the account config: a login that the server answers with an app id
 * stores it here (ProtoXLbsGetLinkd).
 */
public final class SessionState {
    public final AppConfigAccessor config;

    public SessionState(AppConfigAccessor config) {
        this.config = config;
    }
}
