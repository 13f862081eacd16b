package sg.cymeza.voicechat;

/** The upstream push channel registered for one push type; acks and resend requests are routed to it. */
public interface RemoteSession {
    /** The remote side acknowledged what this channel sent upstream. */
    void onSendAck(int pushType);

    /** The server asks this channel to send the given message again (retryCount = how many times it asked). */
    void onResendRequest(int msgType, int msgSubtype, long msgId, int retryCount);

    /** Sends a message up this channel to the server (e.g. a request to resend missing slices). */
    void sendUpstream(int type, int subType, long timestamp, String payload, android.os.Bundle extras, int flag);
}
