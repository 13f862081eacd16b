/*
 * LbsRequest subclass built with three null arguments; DEFAULT_VALUE is always 0.
 */
package sg.cymeza.voicechat;

public final class VoiceProxyBase extends LbsRequest {
    public static final int DEFAULT_VALUE;

    protected VoiceProxyBase() {
        super(null, null, null);
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
