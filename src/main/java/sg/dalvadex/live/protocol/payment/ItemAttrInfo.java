/*
 * Holds an item's display attributes (type code, name, image and action URLs, description, sale
 * value) and moves them both over the binary protocol and between Android components. marshall,
 * unmarshall and size must agree on one wire layout: a short type, four ProtoCodec strings, then a
 * short sale. The Parcel path uses its own layout, in which both shorts travel as ints. The is*
 * predicates classify itemType against the numeric codes declared at the top. isFreeTrial and
 * effectiveTime are carried by neither encoding, so they appear only in toString and are false and
 * 0 on any decoded copy.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderUtils3;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ItemAttrInfo implements Marshallable, Parcelable, Cloneable {
    public static final int ITEM_FANS_TICKET_TYPE_HIGH = 1;
    public static final int ITEM_FANS_TICKET_TYPE_NORMAL = 2;
    public static final int ITEM_FRAGMENT_GIFT = 4;
    public static final int ITEM_TYPE_BARRAGE_BUBBLE = 12;
    public static final int ITEM_TYPE_CAR = 7;
    public static final int ITEM_TYPE_CHAT_BUBBLE = 13;
    public static final int ITEM_TYPE_DECK = 6;
    public static final int ITEM_TYPE_DYNAMIC = 8;
    public static final int ITEM_TYPE_EXCLUSIVE_LABEL = 15;
    public static final int ITEM_TYPE_FANS_TICKET = 16;
    public static final int ITEM_TYPE_FLOATING_SCREEN = 17;
    public static final int ITEM_TYPE_FRAME = 10;
    public static final int ITEM_TYPE_GAME_COUPON = 1002;
    public static final int ITEM_TYPE_GIFT_DISCOUNT_COUPON = 1007;
    public static final int ITEM_TYPE_INVALID = -110;
    public static final int ITEM_TYPE_MEMBER_SUBSCRIBE = 20;
    public static final int ITEM_TYPE_MULTI_MIC_RING = 14;
    public static final int ITEM_TYPE_MULTI_ROOM_BACKGROUND = 26;
    public static final int ITEM_TYPE_RARE_PRIVILEGE_SUIT = 25;
    public static final int ITEM_TYPE_RECHARGE_COUPON = 1003;
    public static final int ITEM_TYPE_RECHARGE_MOUTH_CARD = 1004;
    public static final int ITEM_TYPE_SKIN = 11;
    public static final int ITEM_TYPE_SKIN_PRO = 24;
    public static final int ITEM_TYPE_SL_GIFT_COUPON = 1001;
    public static final int ITEM_TYPE_SL_PRIZE_PERSONAL_COUPON = 1005;
    public static final int ITEM_TYPE_SL_PRIZE_ROOM_COUPON = 1006;
    public static final int ITEM_TYPE_TAIL = 5;
    public static final int ITEM_TYPE_TRAY_GIFT_COMBO_BACKGROUND = 23;
    public static final int ITEM_TYPE_UNIVERSAL_BOUND = 18;
    public static final int ITEM_TYPE_USER_CARD = 19;
    public static final int ITEM_TYPE_WHEAT_BORDER = 9;
    public static final int ITEM_VALUABLE_GIFT = 3;
    public static final int ITEM_YPE_MEDAL = 10000;
    public static final int ITEM_YPE_SVIP_EXPERIENCE_CARD = 10001;
    /**
     * Equals the largest code declared here, ITEM_YPE_SVIP_EXPERIENCE_CARD (10001).
     */
    public static final int MAX_TOOL_ITEM_TYPE = 10001;
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<ItemAttrInfo> CREATOR = new Parcelable.Creator<ItemAttrInfo>() {
        @Override
        public final ItemAttrInfo createFromParcel(Parcel parcel) {
            return new ItemAttrInfo(parcel);
        }

        @Override
        public final ItemAttrInfo[] newArray(int i) {
            return new ItemAttrInfo[i];
        }
    };
    public long effectiveTime;
    public boolean isFreeTrial;
    public String actUrl;
    public String desc;
    public String imgUrl;
    public short itemType;
    public String name;
    public short sale;

    public ItemAttrInfo() {
    }

    /**
     * writeToParcel writes no file descriptors, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public boolean isBarrageBubble() {
        return this.itemType == 12;
    }

    public boolean isChatBubble() {
        return this.itemType == 13;
    }

    public boolean isCommonRechargeCoupon() {
        return this.itemType == 1003;
    }

    /**
     * The five checks together accept every code from 1001 to 1007: 1001 SL gift, 1002 game, 1003
     * and 1004 recharge, 1005 and 1006 SL prize, and 1007 gift discount. For example, 1000 or 1008
     * returns false.
     */
    public boolean isCouponType() {
        return isGameCoupon() || isRechargeCoupon() || isSLGiftCoupon() || isSLPrizeCoupon() || isGiftDiscountCoupon();
    }

    /**
     * Returns a boxed Boolean, unlike the other predicates; the comparison result is autoboxed, so
     * it is never null.
     */
    public Boolean isFloating() {
        return this.itemType == 17;
    }

    public boolean isFragment() {
        return this.itemType == 4;
    }

    public boolean isFreeGift() {
        return this.itemType == 1;
    }

    public boolean isGameCoupon() {
        return this.itemType == 1002;
    }

    /**
     * Codes 1, 2, 3, 16, 18 and 20 count as gifts; the fragment code 4 does not.
     */
    public boolean isGift() {
        return this.itemType == 1 || this.itemType == 2 || this.itemType == 3 || this.itemType == 16 || this.itemType == 18 || this.itemType == 20;
    }

    public boolean isGiftDiscountCoupon() {
        return this.itemType == 1007;
    }

    public boolean isMouthRechargeCoupon() {
        return this.itemType == 1004;
    }

    public boolean isRarePriSuit() {
        return this.itemType == 25;
    }

    /**
     * Accepts both recharge codes, 1003 and 1004, while isCommonRechargeCoupon accepts only 1003.
     */
    public boolean isRechargeCoupon() {
        return this.itemType == 1003 || this.itemType == 1004;
    }

    public boolean isSLGiftCoupon() {
        return this.itemType == 1001;
    }

    public boolean isSLPrizeCoupon() {
        return isSLPrizePersonalCoupon() || isSLPrizeRoomCoupon();
    }

    public boolean isSLPrizePersonalCoupon() {
        return this.itemType == 1005;
    }

    public boolean isSLPrizeRoomCoupon() {
        return this.itemType == 1006;
    }

    public boolean isValuableGift() {
        return this.itemType == 3;
    }

    /**
     * Reads in the order writeToParcel writes. Each int is narrowed back to short, which is exact
     * because it was widened from a short.
     */
    public ItemAttrInfo(Parcel parcel) {
        this.itemType = (short) parcel.readInt();
        this.name = parcel.readString();
        this.imgUrl = parcel.readString();
        this.actUrl = parcel.readString();
        this.desc = parcel.readString();
        this.sale = (short) parcel.readInt();
    }

    /**
     * Writes exactly the bytes counted by size(); ByteBuffer throws BufferOverflowException if
     * less space than that remains.
     */
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putShort(this.itemType);
        ProtoCodec.writeString(byteBuffer, this.name);
        ProtoCodec.writeString(byteBuffer, this.imgUrl);
        ProtoCodec.writeString(byteBuffer, this.actUrl);
        ProtoCodec.writeString(byteBuffer, this.desc);
        byteBuffer.putShort(this.sale);
        return byteBuffer;
    }

    /**
     * The constant 4 counts the two shorts, itemType and sale, at 2 bytes each; the rest is each
     * string's encoded length. For example, if stringSize returned 6 for each of the four strings,
     * the total would be 4 + 24 = 28.
     */
    public int size() {
        return (((4 + ProtoCodec.stringSize(this.name)) + ProtoCodec.stringSize(this.imgUrl)) + ProtoCodec.stringSize(this.actUrl)) + ProtoCodec.stringSize(this.desc);
    }

    /**
     * imgUrl is not printed, while isFreeTrial and effectiveTime, which neither encoding carries,
     * are.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ItemAttrInfo{itemType=");
        sb.append(this.itemType);
        sb.append(",name=");
        sb.append(this.name);
        sb.append(",actUrl=");
        sb.append(this.actUrl);
        sb.append(",desc=");
        sb.append(this.desc);
        sb.append(",sale=");
        sb.append(this.sale);
        sb.append(",isFreeTrial=");
        sb.append(this.isFreeTrial);
        sb.append(",effectiveTime=");
        return StringBuilderUtils3.appendAndGet(sb, this.effectiveTime, "}");
    }

    @SneakyThrows
    public void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.itemType = byteBuffer.getShort();
            this.name = ProtoCodec.readString(byteBuffer);
            this.imgUrl = ProtoCodec.readString(byteBuffer);
            this.actUrl = ProtoCodec.readString(byteBuffer);
            this.desc = ProtoCodec.readString(byteBuffer);
            this.sale = byteBuffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * The shorts are written as ints to match the readInt calls in the Parcel constructor; the
     * flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.itemType);
        parcel.writeString(this.name);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.actUrl);
        parcel.writeString(this.desc);
        parcel.writeInt(this.sale);
    }
}
