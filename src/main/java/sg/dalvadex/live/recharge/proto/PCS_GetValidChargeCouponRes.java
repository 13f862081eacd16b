/*
 * Reply describing charge coupons: a status, one coupon's fields, a type and a list of
 * ValidMonthCoupon entries. The wire layout is seqId, resCode, a ProtoCodec string couponId, then
 * seven 4-byte ints ending with type, then the coupons list. marshall, unmarshall and size must
 * keep this order. On decode, the trailing type and list are optional, so a reply that stops after
 * countdownTs still parses.
 */
package sg.dalvadex.live.recharge.proto;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetValidChargeCouponRes implements IProtocol {
    public static int URI = 564975;

    public int seqId;
    public int resCode;
    /**
     * Created empty in the constructor, so marshall and size can run before anything is decoded;
     * unmarshall fills this same list instance.
     */
    public ArrayList<ValidMonthCoupon> coupons;
    public int type;

    public String couponId;
    public int threshold;
    public int diamPerCoupon;
    public int expireDays;
    public int expireTs;
    public int count; //当月领取次数
    public int countdownTs; //距离下次领取时间的倒计时（秒）.

    public PCS_GetValidChargeCouponRes() {
        coupons = new ArrayList<ValidMonthCoupon>();
    }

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
        byteBuffer.putInt(resCode);
        ProtoCodec.marshalString(byteBuffer, couponId);
        byteBuffer.putInt(threshold);
        byteBuffer.putInt(diamPerCoupon);
        byteBuffer.putInt(expireDays);
        byteBuffer.putInt(expireTs);
        byteBuffer.putInt(count);
        byteBuffer.putInt(countdownTs);
        byteBuffer.putInt(type);

        ProtoCodec.marshalList(byteBuffer, coupons, ValidMonthCoupon.class);
        return byteBuffer;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            this.seqId = byteBuffer.getInt();
            this.resCode = byteBuffer.getInt();
            this.couponId = ProtoCodec.unmarshalString(byteBuffer);
            this.threshold = byteBuffer.getInt();
            this.diamPerCoupon = byteBuffer.getInt();
            this.expireDays = byteBuffer.getInt();
            this.expireTs = byteBuffer.getInt();
            this.count = byteBuffer.getInt();
            this.countdownTs = byteBuffer.getInt();
            // Tail section: type and coupons are read only when bytes remain after countdownTs.
            // Otherwise type keeps its current value and coupons is left as it was, which is empty
            // on a fresh object.
            if (byteBuffer.hasRemaining()) {
                this.type = byteBuffer.getInt();
                ProtoCodec.unmarshalList(byteBuffer, coupons, ValidMonthCoupon.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        // Two leading ints, the encoded couponId, then seven ints from threshold through type,
        // then the list. The total is 8 + stringSize + 28 + listSize, which matches what marshall
        // writes.
        return 4 + 4 + ProtoCodec.stringSize(couponId) + 4 + 4 + 4 + 4 + 4 + 4 + 4 + ProtoCodec.listSize(coupons);
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return StringKeys.appendLongAndChar(new StringBuilder("PCS_GetValidChargeCouponRes{seqId=").append(seqId)
                .append(", resCode=").append(resCode)
                .append(", type=").append(type)
                .append(", coupons=").append(coupons)
                .append(", couponId='").append(couponId)
                .append("', threshold=").append(threshold)
                .append(", diamPerCoupon=").append(diamPerCoupon)
                .append(", expireDays=").append(expireDays)
                .append(", expireTs=").append(expireTs)
                .append(", count=").append(count)
                .append(", countdownTs="), countdownTs, '}');
    }
}
