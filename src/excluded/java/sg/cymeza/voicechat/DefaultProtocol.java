package sg.cymeza.voicechat;

/**
 * Request subclass built with all three base arguments null.
 */
public final class DefaultProtocol extends LbsRequest {
    public static final int DEFAULT_FLAG = 0x0;

    protected DefaultProtocol() {
        super(null, null, null);
    }
}
