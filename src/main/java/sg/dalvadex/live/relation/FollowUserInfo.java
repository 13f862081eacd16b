/*
 * Follow entry for one user. It can be decoded from the wire and also passed between Android
 * components as a Parcelable. unmarshall reads uid, an 8-byte followTime, a one-byte relation,
 * version and a string map via ProtoCodec. writeToParcel and the Parcel constructor must use the
 * same order, with otherAttr stored as a Serializable. CREATOR rebuilds instances through that
 * constructor.
 */
package sg.dalvadex.live.relation;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class FollowUserInfo implements Marshallable, Parcelable {

    public int uid;
    public long followTime;
    public byte relation;
    public int version;

    /**
     * unmarshall fills this same map instance, so it must be non-null before decoding; the field
     * initializer guarantees that for the no-argument constructor.
     */
    public HashMap<String, String> otherAttr = new HashMap<String, String>();

    public FollowUserInfo(Parcel in) {
        uid = in.readInt();
        followTime = in.readLong();
        relation = in.readByte();
        version = in.readInt();
        // The cast relies on writeToParcel having written this HashMap with writeSerializable as
        // its last field.
        otherAttr = (HashMap<String, String>) in.readSerializable();
    }

    public FollowUserInfo() {

    }

    /**
     * Used by the Android Parcelable machinery to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<FollowUserInfo> CREATOR = new Creator() {
        public FollowUserInfo createFromParcel(Parcel in) {
            return new FollowUserInfo(in);
        }

        public FollowUserInfo[] newArray(int size) {
            return new FollowUserInfo[size];
        }
    };

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        uid = byteBuffer.getInt();
        followTime = byteBuffer.getLong();
        relation = byteBuffer.get();
        version = byteBuffer.getInt();
        ProtoCodec.unmarshalMap(byteBuffer,otherAttr,String.class,String.class);
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // uid is widened to long and masked with 0xFFFFFFFF so it prints as unsigned, for example
        // -1 prints as 4294967295.
        sb.append("[ uid-").append(uid & 0xFFFFFFFFL).append(" shareUid-").append(followTime)
                .append(" relation-").append(relation).append(" version-").append(version).append(",");
        for (String k : otherAttr.keySet()) {
            sb.append(k + ":").append(otherAttr.get(k)).append(",");
        }
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor exactly: int, long, byte, int, then the
     * serialized map.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(uid);
        parcel.writeLong(followTime);
        parcel.writeByte(relation);
        parcel.writeInt(version);
        parcel.writeSerializable(otherAttr);
    }
}
