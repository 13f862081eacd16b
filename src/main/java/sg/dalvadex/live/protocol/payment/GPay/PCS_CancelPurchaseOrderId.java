/*
 * Encodes a request that cancels a purchase order: user, app, sequence number, platform and the
 * order id. Only encoding works here; unmarshall always throws.
 */
package sg.dalvadex.live.protocol.payment.GPay;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CancelPurchaseOrderId implements IProtocol {
    /**
     * appid
     */
    public int appId;
    public int uid;
    public int seqId;
    public short mPlatform;
    public String orderId;

    @Override
    public int uri() {
        return 51851;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public int size() {
        // The fixed part is 14 bytes: three 4-byte ints (uid, appId, seqId) and one 2-byte short
        // (platform). The terms are listed here in a different order from the one marshall writes.
        return 2 + 4 + 4 + 4 + ProtoCodec.stringSize(orderId);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uid);
        out.putInt(appId);
        out.putInt(seqId);
        out.putShort(mPlatform);
        ProtoCodec.writeString(out, orderId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer data) throws InvalidProtocolData {
        throw new UnsupportedOperationException();
    }
}
