/*
 * Payment item record (id, type, name, icon URL, count, valid time, expire time) with two
 * encodings: marshall/unmarshall for the protocol wire, and a Parcel for passing it between
 * Android components. Both encodings use the same field order but differ in width: the wire stores
 * vitemType as a 2-byte short, while the Parcel stores it as a 4-byte int. size counts 4+2+4+4+4 =
 * 18 fixed bytes plus the two encoded strings.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ExpiredVItemInfo implements Marshallable, Parcelable {

    public int vitemId;
    public short vitemType;
    public String name;
    public String iconUrl;
    public int vitemCount;
    public int validTime;
    public int expireTime;  // 待续费时间点


    @Override
    public int describeContents() {
        // Zero signals that the parcelled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer paramByteBuffer) {
        paramByteBuffer.putInt(vitemId);
        paramByteBuffer.putShort(vitemType);
        ProtoCodec.writeString(paramByteBuffer, name);
        ProtoCodec.writeString(paramByteBuffer, iconUrl);
        paramByteBuffer.putInt(vitemCount);
        paramByteBuffer.putInt(validTime);
        paramByteBuffer.putInt(expireTime);
        return paramByteBuffer;
    }

    @Override
    public int size() {
        int n = 0;
        n += 4; // vitemId
        n += 2; // vitemType
        n += ProtoCodec.sizeOfString(name);
        n += ProtoCodec.sizeOfString(iconUrl);
        n += 4; // vitemCount
        n += 4; // validTime
        n += 4; // expireTime
        return n;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExpiredVItemInfo").append("{").append("vitemId=").append(vitemId).append(",").append("vitemType=").append(vitemType).append(",").append("name=").append(name).append(",").append("iconUrl=").append(iconUrl).append(",").append("vitemCount=").append(vitemCount).append(",").append("validTime=").append(validTime).append(",").append("expireTime=").append(expireTime).append("}");
        return sb.toString();
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer paramByteBuffer) {
        try {
            vitemId = paramByteBuffer.getInt();
            // Reads exactly two bytes, matching putShort in marshall; reading an int here would
            // shift every later field by two bytes.
            vitemType = paramByteBuffer.getShort();
            name = ProtoCodec.readString(paramByteBuffer);
            iconUrl = ProtoCodec.readString(paramByteBuffer);
            vitemCount = paramByteBuffer.getInt();
            validTime = paramByteBuffer.getInt();
            expireTime = paramByteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            // @SneakyThrows lets this propagate although unmarshall declares no throws clause.
            throw new InvalidProtocolData(e);
        }
    }

    public ExpiredVItemInfo() {}

    public ExpiredVItemInfo(Parcel parcel) {
        vitemId = parcel.readInt();
        // writeToParcel widens vitemType to an int, so this cast restores the original short value
        // exactly.
        vitemType = (short) parcel.readInt();
        name = parcel.readString();
        iconUrl = parcel.readString();
        vitemCount = parcel.readInt();
        validTime = parcel.readInt();
        expireTime = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(vitemId);
        parcel.writeInt(vitemType);
        parcel.writeString(name);
        parcel.writeString(iconUrl);
        parcel.writeInt(vitemCount);
        parcel.writeInt(validTime);
        parcel.writeInt(expireTime);
    }

    /**
     * Android rebuilds instances from a Parcel through the static CREATOR field. It delegates to
     * the Parcel constructor, which must read fields in the same order that writeToParcel writes
     * them.
     */
    public static final Parcelable.Creator<ExpiredVItemInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ExpiredVItemInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new ExpiredVItemInfo[i];
        }
    };
}
