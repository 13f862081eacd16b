/*
 * Decodes the server's reply to a device-token update, URI 134685: uid, a one-byte result opRes,
 * then appId and seqId only if bytes remain. The reply is receive-only, so marshall throws
 * UnsupportedOperationException.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_UpdateDeviceTokenRes implements IProtocol {
    public int uid;
    public byte opRes;
    public int appId;
    public int seqId;
    public static final int URI = 134685;

    public PCS_UpdateDeviceTokenRes() {
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        uid = byteBuffer.getInt();
        opRes = byteBuffer.get();
        if (byteBuffer.hasRemaining())
            appId = byteBuffer.getInt();
        if (byteBuffer.hasRemaining())
            seqId = byteBuffer.getInt();
    }

    @Override
    public final int size() {
        // A fixed 4+1+4+4 = 13 bytes for uid, opRes, appId and seqId.
        return 13;
    }
}
