/*
 * Wraps a uid, an inner uri and an opaque mEncCtx payload, in that wire order: two 4-byte ints and
 * then ProtoCodec's byte-array encoding.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_EncryptUdpRouterCommon implements Marshallable {
    public static final int uri = 66071;
    public byte[] mEncCtx;
    public int mUid;
    public int mUri;

    @Override
    public int size() {
        // 8 fixed bytes cover mUid and mUri, and the payload adds whatever ProtoCodec counts for
        // it.
        return ProtoCodec.bytesSize(this.mEncCtx) + 8;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putInt(this.mUid);
        in.putInt(this.mUri);
        ProtoCodec.marshallBytes(in, this.mEncCtx);
        return in;
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        // Reads the fields back in marshall's order, and running out of bytes at any field becomes
        // InvalidProtocolData.
        try {
            this.mUid = out.getInt();
            this.mUri = out.getInt();
            this.mEncCtx = ProtoCodec.unmarshallBytes(out);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        return "PCS_EncryptUdpRouterCommon mUid=" + this.mUid + ", mUri=" + this.mUri + ", mEncCtx=" + this.mEncCtx;
    }
}
