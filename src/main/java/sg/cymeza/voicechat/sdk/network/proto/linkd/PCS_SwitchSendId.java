package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * Push telling the client to switch its FCM sender id and token.
 * Wire order: sendId, token. Receive-only.
 */
public class PCS_SwitchSendId implements Marshallable {
    public static final int uri = 1066241;

    public String sendId = "";
    public String token = "";

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        sendId = ProtoCodec.readString(in);
        token = ProtoCodec.readString(in);
    }

    @Override
    public String toString() {
        return "PCS_SwitchSendId{" + "sendId=" + sendId + ", " + "token=" + token + "}";
    }
}
