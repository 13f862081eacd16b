/*
 * Coupon record that travels two ways: as a binary ByteBuffer body for the protocol and as a
 * Parcel between Android components, with the same field order in both. It also computes the
 * diamond reward for an amount and checks whether an amount may use the coupon. bizTag,
 * isFreeTrial and extraIntroDesc are neither marshalled nor parcelled, so decoded or unparcelled
 * copies hold only their defaults.
 */
package sg.dalvadex.live.recharge.coupon;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class UserCouponPFInfo implements Marshallable, Parcelable {
    public static final Parcelable.Creator<UserCouponPFInfo> CREATOR;
    public String extraIntroDesc;
    public int couponType;
    public int minDiamondCount;
    public int countDownTime;
    public int expireTime;
    public int firstPercent;
    public int discountRate;
    public String userCouponId;
    public List<Integer> usageChannels;
    public int sendRewardInterval;
    public int maxDiamondCount;
    public int bizTag;
    public boolean isFreeTrial;

    static {
        // Android uses CREATOR to rebuild instances from a Parcel; it delegates to the parcel
        // constructor.
        CREATOR = new Parcelable.Creator<UserCouponPFInfo>() {
            @Override
            public final UserCouponPFInfo createFromParcel(final Parcel parcel) {
                return new UserCouponPFInfo(parcel);
            }

            @Override
            public final UserCouponPFInfo[] newArray(final int n) {
                return new UserCouponPFInfo[n];
            }
        };
    }

    public UserCouponPFInfo() {
        // usageChannels starts as an empty list so that unmarshall can fill it in place.
        this.usageChannels = new ArrayList<Integer>();
        this.bizTag = 0;
        this.isFreeTrial = false;
        this.extraIntroDesc = "";
    }

    public UserCouponPFInfo(final Parcel parcel) {
        this.usageChannels = new ArrayList<Integer>();
        this.bizTag = 0;
        this.isFreeTrial = false;
        this.extraIntroDesc = "";
        // Reads must follow writeToParcel's order exactly: the id, six ints, the channel list,
        // then min and max.
        this.userCouponId = parcel.readString();
        this.discountRate = parcel.readInt();
        this.couponType = parcel.readInt();
        this.expireTime = parcel.readInt();
        this.countDownTime = parcel.readInt();
        this.firstPercent = parcel.readInt();
        this.sendRewardInterval = parcel.readInt();
        // The list is replaced with a fresh one before readList fills it.
        this.usageChannels = new ArrayList<Integer>();
        parcel.readList((List)this.usageChannels, Integer.class.getClassLoader());
        this.minDiamondCount = parcel.readInt();
        this.maxDiamondCount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayId() {
        return "user" + this.userCouponId;
    }

    public int getRewardDiamond(final int n) {
        // Caps the amount at maxDiamondCount and applies discountRate as a percent, truncated
        // toward zero. Amount 500 with max 300 and rate 20 gives 300*20*0.01 = 60. Max 333 with
        // rate 10 gives 33.3, so 33. A max of 0 yields 0 for any non-negative amount.
        return (int)(Math.min(n, this.maxDiamondCount) * this.discountRate * 0.01);
    }

    public boolean isBizTag() {
        return this.bizTag == 1;
    }

    public boolean isCanUsed(final int n) {
        // The amount must be at least 1. When maxDiamondCount is 0 any such amount passes;
        // otherwise the amount must reach minDiamondCount. With min 100 and max 500, 50 is
        // rejected while 100 and 1000 are both accepted, since no upper limit is checked.
        return n >= 1 && (this.maxDiamondCount == 0 || this.minDiamondCount <= n);
    }

    public boolean isNormalCoupon() {
        // XOR with true negates, so only a non-null, non-empty id counts as normal.
        return TextUtils.isEmpty((CharSequence)this.userCouponId) ^ true;
    }

    @Override
    public ByteBuffer marshall(final ByteBuffer buffer) {
        // Wire order is: id string, discountRate, couponType, expireTime, countDownTime,
        // firstPercent, sendRewardInterval, channel list, minDiamondCount, maxDiamondCount.
        // unmarshall and size depend on this order.
        ProtoCodec.writeString(buffer, this.userCouponId);
        buffer.putInt(this.discountRate);
        buffer.putInt(this.couponType);
        buffer.putInt(this.expireTime);
        buffer.putInt(this.countDownTime);
        buffer.putInt(this.firstPercent);
        buffer.putInt(this.sendRewardInterval);
        ProtoCodec.writeList(buffer, this.usageChannels, Integer.class);
        buffer.putInt(this.minDiamondCount);
        buffer.putInt(this.maxDiamondCount);
        return buffer;
    }

    @Override
    public int size() {
        // 32 bytes cover the eight int fields; the string and the list add their own encoded
        // sizes.
        return ProtoCodec.sizeOfList(this.usageChannels) + 32 + ProtoCodec.sizeOfString(this.userCouponId);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserCouponPFInfo{userCouponId=");
        sb.append(this.userCouponId);
        sb.append(",discountRate=");
        sb.append(this.discountRate);
        sb.append(",couponType=");
        sb.append(this.couponType);
        sb.append(",expireTime=");
        sb.append(this.expireTime);
        sb.append(",countDownTime=");
        sb.append(this.countDownTime);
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
    public void unmarshall(final ByteBuffer byteBuffer) {
        try {
            try {
                // Reads in marshall's order; the channel list is filled into the existing
                // usageChannels.
                this.userCouponId = ProtoCodec.readString(byteBuffer);
                this.discountRate = byteBuffer.getInt();
                this.couponType = byteBuffer.getInt();
                this.expireTime = byteBuffer.getInt();
                this.countDownTime = byteBuffer.getInt();
                this.firstPercent = byteBuffer.getInt();
                this.sendRewardInterval = byteBuffer.getInt();
                ProtoCodec.readList(byteBuffer, this.usageChannels, Integer.class);
                this.minDiamondCount = byteBuffer.getInt();
                this.maxDiamondCount = byteBuffer.getInt();
            } catch (BufferUnderflowException ex) {
                // A short buffer becomes InvalidProtocolData, which sneakyThrow rethrows
                // unchecked.
                throw new InvalidProtocolData((Throwable)ex);
            }
            return;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.userCouponId);
        parcel.writeInt(this.discountRate);
        parcel.writeInt(this.couponType);
        parcel.writeInt(this.expireTime);
        parcel.writeInt(this.countDownTime);
        parcel.writeInt(this.firstPercent);
        parcel.writeInt(this.sendRewardInterval);
        // Must mirror the parcel constructor's read order, field for field.
        parcel.writeList((List)this.usageChannels);
        parcel.writeInt(this.minDiamondCount);
        parcel.writeInt(this.maxDiamondCount);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Throws the throwable unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
