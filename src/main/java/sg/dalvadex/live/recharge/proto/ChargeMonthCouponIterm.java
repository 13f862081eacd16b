/*
 * Holds one monthly-card coupon tier and converts it to and from a fixed binary layout: three
 * 4-byte ints (threshold, diamPerCoupon, count), then a string-to-string map written by
 * ProtoCodec. unmarshall, marshall and size must all follow that same field order. size gives the
 * encoded length, so a caller can allocate a buffer before calling marshall.
 */
package sg.dalvadex.live.recharge.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 月卡信息
 *
 */
public class ChargeMonthCouponIterm implements Marshallable {

    public int threshold; //充值阈值，必须大于多少才能领取赠送的钻石
    public int diamPerCoupon;//赠送的钻石数。
    public int count;

    /**
     * Starts empty rather than null, so marshall and size work on a fresh instance, and unmarshall
     * fills this same map instance.
     */
    public Map<String, String> ext = new HashMap<String, String>();

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        // A truncated buffer throws BufferUnderflowException from any read here, and it is
        // rethrown as InvalidProtocolData so callers handle one checked error. Fields read before
        // the failure keep their newly decoded values.
        try {
            threshold = byteBuffer.getInt();
            diamPerCoupon = byteBuffer.getInt();
            count = byteBuffer.getInt();
            ProtoCodec.unmarshalMap(byteBuffer, this.ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final java.nio.ByteBuffer marshall(java.nio.ByteBuffer byteBuffer) {
        byteBuffer.putInt(threshold);
        byteBuffer.putInt(diamPerCoupon);
        byteBuffer.putInt(count);
        ProtoCodec.marshalMap(byteBuffer, this.ext, String.class);
        return byteBuffer;
    }

    @Override
    public final int size() {
        // Three ints at 4 bytes each give 12, plus whatever mapSize reports for ext, including for
        // an empty map.
        return 4 + 4 + 4 + ProtoCodec.mapSize(this.ext);
    }

    @Override
    public final String toString() {
        return StringBuilderHelper2.buildString(new StringBuilder("ChargeMonthCouponIterm{threshold=")
                .append(threshold)
                .append(", diamPerCoupon=").append(diamPerCoupon)
                .append(", count=").append(count)
                .append(", ext="), ext, '}');
    }
}
