/*
 * Carries an opaque byte payload tagged with a uid: a 4-byte int, then the payload in ProtoCodec's
 * byte-array form, and size, marshall and unmarshall must keep that order.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_EncryptUdpRouter implements Marshallable {
    public static final int uri = 3351;
    public byte[] data;
    public int uid;

    @Override
    public int size() {
        // The 4 extra bytes are the uid int that comes before the payload.
        return ProtoCodec.bytesSize(data) + 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putInt(uid);
        ProtoCodec.marshallBytes(in, data);
        return in;
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        try {
            uid = out.getInt();
            data = ProtoCodec.unmarshallBytes(out);
        } catch (BufferUnderflowException exception) {
            // A body cut short anywhere, in the uid or inside the payload, surfaces as
            // InvalidProtocolData.
            throw new InvalidProtocolData(exception);
        }
    }

    @Override
    public String toString() {
        return "PCS_EncryptUdpRouterURI uid=" + this.uid + ", data=" + this.data;
    }
}
