package sg.cymeza.voicechat;

/** The upstream push channel registered for one push type; acks and resend requests are routed to it. */
public interface RemoteSession {
    /** The remote side acknowledged what this channel sent upstream. */
    void onSendAck(int pushType);

    /** The server asks this channel to send the given message again (retryCount = how many times it asked). */
    void onResendRequest(int msgType, int msgSubtype, long msgId, int retryCount);
}
