package sg.cymeza.voicechat.svcapi.proto;

/**
 * Unchecked error for protocol bytes that cannot be decoded (short buffer, bad length or type).
 */
public class InvalidProtocolData extends RuntimeException {

    public InvalidProtocolData(String message) {
        super(message);
    }

    public InvalidProtocolData(Throwable cause) {
        super(cause);
    }
}
