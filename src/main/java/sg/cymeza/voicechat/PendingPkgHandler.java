package sg.cymeza.voicechat;

/**
 * Handles the server's ack of the packages the app sent upstream (type 10001, subType 1; subType 2
 * is ResendPkgHandler's resend request): the ack goes to the channel the message came in on.
 */
public final class PendingPkgHandler implements PushPkgHandler {
    @Override
    public final boolean matches(PushDownstreamMsgV2 msg) {
        return msg.type == 10001 && msg.subType == 1;
    }

    @Override
    public final void handle(DecodableMessage message) {
        if (!PushManager2.isInitialized()) {
            PushManager2.logError("server send ack error. upstream is not enabled.");
            return;
        }
        PushManager2.getInstance().ackHandler.onRemoteSendAck(message.kindId);
    }
}
