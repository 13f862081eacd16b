/*
 * Older coupon record, used as the element type of the first list in the coupon query response.
 * Its binary layout matches UserCouponPFInfo without countDownTime, so the two are not
 * interchangeable: decoding one as the other shifts every field after expireTime. It has no Parcel
 * form.
 */
package sg.dalvadex.live.recharge.coupon;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class UserCouponPFInfoOld implements Marshallable {
    public int couponType;
    public int discountRate;
    public int expireTime;
    public int firstPercent;
    public int maxDiamondCount;
    public int minDiamondCount;
    public int sendRewardInterval;
    public String userCouponId;
    /**
     * Created in the constructor so that unmarshall can fill the list in place.
     */
    public List<Integer> usageChannels;

    public UserCouponPFInfoOld() {
        this.usageChannels = new ArrayList<Integer>();
    }

    @Override
    public final ByteBuffer marshall(final ByteBuffer buffer) {
        // Order is: id string, discountRate, couponType, expireTime, firstPercent,
        // sendRewardInterval, channel list, minDiamondCount, maxDiamondCount.
        ProtoCodec.writeString(buffer, this.userCouponId);
        buffer.putInt(this.discountRate);
        buffer.putInt(this.couponType);
        buffer.putInt(this.expireTime);
        buffer.putInt(this.firstPercent);
        buffer.putInt(this.sendRewardInterval);
        ProtoCodec.writeList(buffer, this.usageChannels, Integer.class);
        buffer.putInt(this.minDiamondCount);
        buffer.putInt(this.maxDiamondCount);
        return buffer;
    }

    @Override
    public final int size() {
        // 28 bytes for the seven int fields, plus the encoded string and list sizes.
        return ProtoCodec.sizeOfList(this.usageChannels) + 28 + ProtoCodec.sizeOfString(this.userCouponId);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("UserCouponPFInfoOld{userCouponId=");
        sb.append(this.userCouponId);
        sb.append(",discountRate=");
        sb.append(this.discountRate);
        sb.append(",couponType=");
        sb.append(this.couponType);
        sb.append(",expireTime=");
        sb.append(this.expireTime);
        sb.append(",firstPercent=");
        sb.append(this.firstPercent);
        sb.append(",sendRewardInterval=");
        sb.append(this.sendRewardInterval);
        sb.append(",usageChannels=");
        sb.append(this.usageChannels);
        sb.append(",minDiamondCount=");
        sb.append(this.minDiamondCount);
        sb.append(",maxDiamondCount=");
        sb.append(this.maxDiamondCount);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void unmarshall(final ByteBuffer byteBuffer) {
        try {
            try {
                // Reads in the same order marshall writes, so any change must be made on both
                // sides and in size.
                this.userCouponId = ProtoCodec.readString(byteBuffer);
                this.discountRate = byteBuffer.getInt();
                this.couponType = byteBuffer.getInt();
                this.expireTime = byteBuffer.getInt();
                this.firstPercent = byteBuffer.getInt();
                this.sendRewardInterval = byteBuffer.getInt();
                ProtoCodec.readList(byteBuffer, this.usageChannels, Integer.class);
                this.minDiamondCount = byteBuffer.getInt();
                this.maxDiamondCount = byteBuffer.getInt();
            } catch (BufferUnderflowException ex) {
                // Running out of bytes becomes InvalidProtocolData, which sneakyThrow rethrows
                // unchecked.
                throw new InvalidProtocolData((Throwable)ex);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Rethrows as-is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
