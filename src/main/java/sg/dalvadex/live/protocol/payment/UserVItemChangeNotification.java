/*
 * Notifies a change to a user's stock of virtual items under protocol URI 0x40cec. It has a
 * network form via marshall/unmarshall and a Parcel form via writeToParcel and the Parcel
 * constructor. changeType holds one of the CHANGE_TYPE_* values, which separate package, tool and
 * coupon changes. There is no optional tail: every field through useStatus must be present in the
 * buffer.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 基于虚拟物品,通知用户背包变更
 */
public class UserVItemChangeNotification implements IProtocol, Parcelable {

    public static final int URI = 0x40cec;
    /**
     * 用户包变更
     */
    public static final int CHANGE_TYPE_PACKAGE = 1;
    /**
     * 道具类变更
     */
    public static final int CHANGE_TYPE_TOOLS = 2;
    /**
     * 券类变更
     */
    public static final int CHANGE_TYPE_COUPONS = 3;

    public int appId;
    public int seqId;
    /**
     * 变更时间
     */
    public int timestamp;
    /**
     * 变更的类型 参考常量CHANGE_TYPE_XXXX
     */
    public int changeType;
    public int vitemId;
    public int vitemCount;
    /**
     * 变更描述信息
     */
    public String desc;
    /**
     * Sent as a short on the network and as an int in the parcel.
     */
    public short issub;
    public int vitemType;
    public int useStatus;

    public UserVItemChangeNotification() {
    }

    /**
     * Reads fields in writeToParcel's order. issub comes back as an int narrowed to short, which
     * loses nothing because it was written from a short.
     */
    public UserVItemChangeNotification(Parcel in) {
        appId = in.readInt();
        seqId = in.readInt();
        timestamp = in.readInt();
        changeType = in.readInt();
        vitemId = in.readInt();
        vitemCount = in.readInt();
        desc = in.readString();
        issub = (short) in.readInt();
        vitemType = in.readInt();
        useStatus = in.readInt();
    }

    public static final Creator<UserVItemChangeNotification> CREATOR = new Creator<UserVItemChangeNotification>() {
        @Override
        public UserVItemChangeNotification createFromParcel(Parcel in) {
            return new UserVItemChangeNotification(in);
        }

        @Override
        public UserVItemChangeNotification[] newArray(int size) {
            return new UserVItemChangeNotification[size];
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

    @Override
    public int size() {
        // 34 covers eight ints (32 bytes) and the issub short (2). The encoded desc string is
        // added to that.
        return 34 + ProtoCodec.stringSize(desc);
    }

    /**
     * desc sits between vitemCount and issub, so every field after it starts at an offset that
     * varies with the string length. unmarshall must read in this same order.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(timestamp);
        out.putInt(changeType);
        out.putInt(vitemId);
        out.putInt(vitemCount);
        ProtoCodec.marshallString(out, desc);
        out.putShort(issub);
        out.putInt(vitemType);
        out.putInt(useStatus);
        return out;
    }

    /**
     * All ten fields are required. A buffer that ends before useStatus makes getInt underflow,
     * which is rethrown as InvalidProtocolData after the earlier fields have already been
     * overwritten.
     */
    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            timestamp = in.getInt();
            changeType = in.getInt();
            vitemId = in.getInt();
            vitemCount = in.getInt();
            desc = ProtoCodec.unmarshallString(in);
            issub = in.getShort();
            vitemType = in.getInt();
            useStatus = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "UserVItemChangeNotification{" +
                "appId=" + appId +
                ", seqId=" + seqId +
                ", timestamp=" + timestamp +
                ", changeType=" + changeType +
                ", vitemId=" + vitemId +
                ", vitemCount=" + vitemCount +
                ", desc='" + desc + '\'' +
                ", issub=" + issub +
                ", vitemType=" + vitemType +
                ", useStatus=" + useStatus +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor, with issub widened to int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeInt(seqId);
        dest.writeInt(timestamp);
        dest.writeInt(changeType);
        dest.writeInt(vitemId);
        dest.writeInt(vitemCount);
        dest.writeString(desc);
        dest.writeInt(issub);
        dest.writeInt(vitemType);
        dest.writeInt(useStatus);
    }
}
