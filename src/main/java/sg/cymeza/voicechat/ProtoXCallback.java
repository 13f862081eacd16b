package sg.cymeza.voicechat;

/** How the lbs/linkd link is to be built: ProtoX or not, its callbacks, listeners and the request/response/ack uris. */
public final class ProtoXCallback {
    public Object callbacks;
    public Object statListener;
    public ConnectionListener connStatListener;
    public Object reporter;
    public boolean enableProtoX;
    public ConfigBundle configBundle;
    public Object delegate;
    public int reqUri;
    public int resUri;
    public int ackUri;
    public TunnelUriFilter uriFilter;
}
