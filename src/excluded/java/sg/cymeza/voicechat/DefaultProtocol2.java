/*
 * An LbsRequest built with all three base arguments null, whose PROTOCOL_VERSION is fixed at 0.
 */
package sg.cymeza.voicechat;

public final class DefaultProtocol2 extends LbsRequest {

    public static final int PROTOCOL_VERSION;

    static {
        PROTOCOL_VERSION = 0;
    }

    protected DefaultProtocol2() {
        super(null, null, null);
    }
}
