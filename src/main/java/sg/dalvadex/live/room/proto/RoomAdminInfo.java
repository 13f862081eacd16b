/*
 * Holds one room admin's uid and online flag, decoded from the wire by unmarshall and passed
 * between Android components as a Parcelable. The ByteBuffer layout and the Parcel layout are both
 * two ints, uid first and then flag, so the read and write paths must keep that order.
 */
package sg.dalvadex.live.room.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class RoomAdminInfo implements Marshallable, Parcelable, Serializable {
    /**
     * Values for flag are 0 for offline and 1 for online; any other value read is stored as it is,
     * without checks.
     */
    public static final int FLAG_ADMIN_OFFLINE = 0;
    public static final int FLAG_ADMIN_ONLINE = 1;
    public int uid;
    public int flag;  //是否在线

    public void copyFrom(RoomAdminInfo x) {
        this.uid = x.uid;
        this.flag = x.flag;
    }

    public static final Creator<RoomAdminInfo> CREATOR = new Creator<RoomAdminInfo>() {

        @Override
        public RoomAdminInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public RoomAdminInfo[] newArray(int size) {
            return new RoomAdminInfo[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them, so reordering either side
     * would swap uid and flag.
     */
    public static RoomAdminInfo readFromParcel(Parcel parcel) {
        RoomAdminInfo info = new RoomAdminInfo();
        info.uid = parcel.readInt();
        info.flag = parcel.readInt();
        return info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(uid);
        parcel.writeInt(flag);
    }

    @Override
    public String toString() {
        return "RoomAdminInfo{" +
                "uid=" + uid +
                ", flag=" + flag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        // A buffer with fewer than eight bytes left raises BufferUnderflowException, which is
        // logged and rethrown as InvalidProtocolData; uid may already be set when reading flag
        // fails.
        try {
            uid = byteBuffer.getInt();
            flag = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            LogFacade.error("RoomAdminInfo", "unMarshall RoomAdminInfo fail", e);
            throw new InvalidProtocolData(e);
        } catch (IllegalStateException e) {
            LogFacade.error("RoomAdminInfo", "unMarshall RoomAdminInfo fail", e);
        }
    }

    @Override
    public int size() {
        return 4 + 4;
    }
}
