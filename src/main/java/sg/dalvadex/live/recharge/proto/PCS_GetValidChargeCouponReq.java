/*
 * Request that carries only a sequence id, written as a single 4-byte int. seq and setSeq read and
 * write that same field, and uri returns the static URI that identifies this message type.
 */
package sg.dalvadex.live.recharge.proto;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 获取用户的有效月卡
 */
public class PCS_GetValidChargeCouponReq implements IProtocol {
    public static int URI = 564719;

    public int seqId;

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        return byteBuffer;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        // Fewer than 4 remaining bytes throw BufferUnderflowException, which is rethrown as
        // InvalidProtocolData.
        try {
            this.seqId = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        // Matches marshall, which writes exactly one int.
        return 4;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return StringKeys.appendLongAndChar(new StringBuilder("PCS_GetValidChargeCouponReq{seqId="), seqId, '}');
    }
}
