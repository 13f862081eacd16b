package sg.cymeza.voicechat;

/** A receiver of FCM downstream push messages: the first registered handler that accepts a message gets it, decoded. */
public interface PushMsgHandler {
    boolean canHandle(PushDownstreamMsgV2 message);

    void onMessage(DecodableMessage message);
}
