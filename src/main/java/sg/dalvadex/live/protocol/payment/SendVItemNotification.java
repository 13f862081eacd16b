/*
 * Carries a gift-sending notification for a virtual item, identified by protocol URI 0x40bec, in
 * two encodings: the network form built by marshall/unmarshall over a ByteBuffer, and the Android
 * Parcel form written by writeToParcel and read back by the Parcel constructor. Both encodings
 * handle the same fields in the same order. On the network side, ProtoCodec encodes the strings
 * and the free-form others map. size() returns exactly the byte count marshall writes. The others
 * map is optional at the end of the network form, and KEY_FORCE_SHOW, KEY_PRICE and
 * FORCE_SHOW_TRUE name entries that may appear in it.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 基于虚拟物品,通知送礼
 */
public class SendVItemNotification implements IProtocol, Parcelable {

    public static final int URI = 0x40bec;
    public int appId;
    public int seqId;
    public int sendType;
    public long roomId;
    public int fromUid;
    public String fromNickName;
    public String fromHeadIcon;
    public int toUid;
    public String toNickName;
    public String toHeadIcon;
    public int vitemId;
    public short vitemType;
    public int vitemCount;
    public String vitemName;
    public String vitemImgUrl;
    public short showType;
    public int comboTime;
    public int toTotalBeanCount;
    /**
     * Extra string key/value pairs. It starts as an empty map, so marshall, toString and
     * writeToParcel can use it without a null check, and unmarshall adds its entries into this
     * same instance.
     */
    public Map<String, String> others = new HashMap<>();

    /**
     * Key names looked up in others; FORCE_SHOW_TRUE is the value paired with KEY_FORCE_SHOW.
     */
    public static final String KEY_FORCE_SHOW = "forceShow";
    public static final String KEY_PRICE = "price";
    public static final String FORCE_SHOW_TRUE = "1";

    public SendVItemNotification() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two shorts travel as ints
     * and are narrowed back. The map arrives as a count followed by key/value string pairs, so a
     * count of 2 makes the loop read four strings.
     */
    public SendVItemNotification(Parcel in) {
        appId = in.readInt();
        seqId = in.readInt();
        sendType = in.readInt();
        roomId = in.readLong();
        fromUid = in.readInt();
        fromNickName = in.readString();
        fromHeadIcon = in.readString();
        toUid = in.readInt();
        toNickName = in.readString();
        toHeadIcon = in.readString();
        vitemId = in.readInt();
        vitemType = (short) in.readInt();
        vitemCount = in.readInt();
        vitemName = in.readString();
        vitemImgUrl = in.readString();
        showType = (short) in.readInt();
        comboTime = in.readInt();
        toTotalBeanCount = in.readInt();
        int length = in.readInt();
        others = new HashMap<>(length);
        for (int i = 0; i < length; i++) {
            String key = in.readString();
            String value = in.readString();
            others.put(key, value);
        }
    }

    /**
     * Parcelable factory that the Android framework uses to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<SendVItemNotification> CREATOR = new Creator<SendVItemNotification>() {
        @Override
        public SendVItemNotification createFromParcel(Parcel in) {
            return new SendVItemNotification(in);
        }

        @Override
        public SendVItemNotification[] newArray(int size) {
            return new SendVItemNotification[size];
        }
    };

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int uri() {
        return URI;
    }

    /**
     * 48 covers the fixed fields: nine ints (36 bytes), roomId as a long (8) and two shorts (4).
     * To that it adds ProtoCodec's encoded sizes of the six strings and the map. Any field added
     * to marshall must also be counted here.
     */
    @Override
    public int size() {
        return 48 + ProtoCodec.stringSize(fromNickName) + ProtoCodec.stringSize(fromHeadIcon)
                + ProtoCodec.stringSize(toNickName) + ProtoCodec.stringSize(toHeadIcon)
                + ProtoCodec.stringSize(vitemName) + ProtoCodec.stringSize(vitemImgUrl)
                + ProtoCodec.mapSize(others);
    }

    /**
     * Writes fields in the fixed order that unmarshall reads back and returns the same buffer. The
     * buffer needs at least size() bytes remaining, otherwise ByteBuffer throws
     * BufferOverflowException.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(sendType);
        out.putLong(roomId);
        out.putInt(fromUid);
        ProtoCodec.marshallString(out, fromNickName);
        ProtoCodec.marshallString(out, fromHeadIcon);
        out.putInt(toUid);
        ProtoCodec.marshallString(out, toNickName);
        ProtoCodec.marshallString(out, toHeadIcon);
        out.putInt(vitemId);
        out.putShort(vitemType);
        out.putInt(vitemCount);
        ProtoCodec.marshallString(out, vitemName);
        ProtoCodec.marshallString(out, vitemImgUrl);
        out.putShort(showType);
        out.putInt(comboTime);
        out.putInt(toTotalBeanCount);
        ProtoCodec.marshallMap(out, others, String.class);
        return out;
    }

    /**
     * Reads fields in marshall's order. Running out of bytes in the fixed part surfaces as
     * InvalidProtocolData instead of BufferUnderflowException, and any fields read before that
     * point have already been overwritten.
     */
    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            sendType = in.getInt();
            roomId = in.getLong();
            fromUid = in.getInt();
            fromNickName = ProtoCodec.unmarshallString(in);
            fromHeadIcon = ProtoCodec.unmarshallString(in);
            toUid = in.getInt();
            toNickName = ProtoCodec.unmarshallString(in);
            toHeadIcon = ProtoCodec.unmarshallString(in);
            vitemId = in.getInt();
            vitemType = in.getShort();
            vitemCount = in.getInt();
            vitemName = ProtoCodec.unmarshallString(in);
            vitemImgUrl = ProtoCodec.unmarshallString(in);
            showType = in.getShort();
            comboTime = in.getInt();
            toTotalBeanCount = in.getInt();
            // The trailing map is read only if bytes remain. A payload that ends right after
            // toTotalBeanCount therefore still parses, and others keeps its current contents.
            if (in.hasRemaining()) {
                ProtoCodec.unmarshallMap(in, others, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SendVItemNotification{");
        sb.append("appId=").append(appId);
        sb.append(",seqId=").append(seqId);
        sb.append(",sendType=").append(sendType);
        sb.append(",roomId=").append(roomId);
        sb.append(",fromUid=").append(fromUid);
        sb.append(",fromNickName=").append(fromNickName);
        sb.append(",fromHeadIcon=").append(fromHeadIcon);
        sb.append(",toUid=").append(toUid);
        sb.append(",toNickName=").append(toNickName);
        sb.append(",toHeadIcon=").append(toHeadIcon);
        sb.append(",vitemId=").append(vitemId);
        sb.append(",vitemType=").append(vitemType);
        sb.append(",vitemCount=").append(vitemCount);
        sb.append(",vitemName=").append(vitemName);
        sb.append(",vitemImgUrl=").append(vitemImgUrl);
        sb.append(",showType=").append(showType);
        sb.append(",comboTime=").append(comboTime);
        sb.append(",toTotalBeanCount=").append(toTotalBeanCount);
        sb.append(",others=").append(others);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The parcel form holds no file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. Shorts are widened to int, and the map is
     * written as its size followed by each key and value in the map's iteration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeInt(seqId);
        dest.writeInt(sendType);
        dest.writeLong(roomId);
        dest.writeInt(fromUid);
        dest.writeString(fromNickName);
        dest.writeString(fromHeadIcon);
        dest.writeInt(toUid);
        dest.writeString(toNickName);
        dest.writeString(toHeadIcon);
        dest.writeInt(vitemId);
        dest.writeInt(vitemType);
        dest.writeInt(vitemCount);
        dest.writeString(vitemName);
        dest.writeString(vitemImgUrl);
        dest.writeInt(showType);
        dest.writeInt(comboTime);
        dest.writeInt(toTotalBeanCount);
        dest.writeInt(others.size());
        for (Map.Entry<String, String> entry : others.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
