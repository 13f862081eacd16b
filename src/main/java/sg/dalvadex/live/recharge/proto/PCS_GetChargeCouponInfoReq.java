/*
 * Request carrying a sequence id and a card type (WEEK_TYPE 0 or MONTH_TYPE 1), encoded as two
 * 4-byte ints. The static URI identifies the message. seq and setSeq read and write the same seqId
 * that marshall sends first.
 */
package sg.dalvadex.live.recharge.proto;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 获取用户的有效月卡
 *
 */
public class PCS_GetChargeCouponInfoReq implements IProtocol {
    public static int URI = 563695;
    public static int WEEK_TYPE = 0; //周卡信息
    public static int MONTH_TYPE = 1;// 月卡信息

    public int seqId;
    public int type;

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
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(type);
        return byteBuffer;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            this.seqId = byteBuffer.getInt();
            // type is optional on decode. A buffer holding only the 4-byte seqId leaves type at
            // its current value, which is 0 (WEEK_TYPE) on a new object.
            if(byteBuffer.hasRemaining()) {
                this.type = byteBuffer.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        // Always 8 bytes for two ints, because marshall writes both seqId and type
        // unconditionally, even when type is still 0.
        return 8;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return StringKeys.appendLongAndChar(new StringBuilder("PCS_GetChargeCouponInfoReq{seqId=").append(seqId)
                .append(", type="), type, '}');
    }
}
