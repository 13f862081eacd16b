/*
 * Describes one room: its ids, owner, name, user count, lock state, flags, topic and a string map
 * of extra attributes. unmarshall decodes it from a server packet, and it crosses Android process
 * boundaries as a Parcelable. The wire layout and the Parcel layout list the fields in the same
 * order but not with the same widths, since roomFlag takes two bytes on the wire and four in a
 * Parcel. copyFrom, readFromParcel and writeToParcel must be kept in step whenever a field is
 * added.
 */
package sg.dalvadex.live.room.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class RoomInfo implements Marshallable, Parcelable, Serializable {
    /**
     * Room type codes; the values skip 1 to 7 and 17, so a range check over them would also take
     * in numbers that have no constant.
     */
    public static final int ROOM_TYPE_NORAML = 0; //普通
    /**
     * 主题房
     */
    public static final int ROOM_TYPE_THEME = 8; //主题房
    /**
     * 小时房
     */
    public static final int ROOM_TYPE_HOUR = 9; //小时房
    public static final int ROOM_TYPE_HOUR_URL = 10; //小时房
    /**
     * 横幅
     */
    public static final int ROOM_TYPE_BANNER = 11; //横幅
    /**
     * 多人房间
     */
    public static final int ROOM_TYPE_MULTI = 12; //多人房间
    /**
     * 1v1随机匹配房间
     */
    public static final int ROOM_TYPE_1V1_RANDOM_MATCH = 13; //1v1随机匹配房间
    public static final int ROOM_TYPE_1V1_RANDOM_MATCH_URL = 14; //1v1随机匹配房间
    /**
     * 密语房
     */
    public static final int ROOMTYPE_SECRTE_ROOM = 15; //密语房
    public static final int ROOMTYPE_MULTI_SECRTE_ROOM = 16; //多人密语房
    /**
     * 视频直播房
     */
    public static final int ROOM_TYPE_MULTI_VIDEO_LIVE_ROOM = 18; //视频房
    public static final int ROOM_TYPE_MULTI_LIVE_ROOM = 19;
    
    public long roomId;
    public int sid;
    public int ownerUid;
    public String roomName = "";
    public int userCount;
    public int timeStamp;
    public byte isLocked;
    public int publicId;
    public int roomFlag;
    public String roomTopic;
    /**
     * Starts empty rather than null, so unmarshall has an existing map to fill and toString prints
     * {} for a room with no attributes.
     */
    public Map<String, String> reserve = new HashMap<>();

    /**
     * Shallow copy: only the reserve map reference is assigned, so a later put through either
     * object shows in both.
     */
    public void copyFrom(RoomInfo x) {
        this.roomId = x.roomId;
        this.sid = x.sid;
        this.ownerUid = x.ownerUid;
        this.roomName = x.roomName;
        this.userCount = x.userCount;
        this.timeStamp = x.timeStamp;
        this.isLocked = x.isLocked;
        this.publicId = x.publicId;
        this.roomFlag = x.roomFlag;
        this.roomTopic = x.roomTopic;
        this.reserve = x.reserve;
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    public static RoomInfo readFromParcel(Parcel parcel) {
        RoomInfo info = new RoomInfo();
        info.roomId = parcel.readLong();
        info.sid = parcel.readInt();
        info.ownerUid = parcel.readInt();
        info.roomName = parcel.readString();
        info.userCount = parcel.readInt();
        info.timeStamp = parcel.readInt();
        info.isLocked = parcel.readByte();
        info.publicId = parcel.readInt();
        info.roomFlag = parcel.readInt();
        info.roomTopic = parcel.readString();
        // Read last, to mirror writeMap at the end of writeToParcel; any change to the field order
        // must be made on both sides.
        info.reserve = parcel.readHashMap(HashMap.class.getClassLoader());
        return info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(roomId);
        parcel.writeInt(sid);
        parcel.writeInt(ownerUid);
        parcel.writeString(roomName);
        parcel.writeInt(userCount);
        parcel.writeInt(timeStamp);
        parcel.writeByte(isLocked);
        parcel.writeInt(publicId);
        parcel.writeInt(roomFlag);
        parcel.writeString(roomTopic);
        parcel.writeMap(reserve);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // sid and ownerUid are widened with 0xFFFFFFFFL so they print as unsigned; an int of -1
        // shows as 4294967295.
        return "roomId(" + roomId +
                ") sid(" + (sid & 0xFFFFFFFFL) +
                ") timeStamp(" + timeStamp +
                ") uid(" + (ownerUid & 0xFFFFFFFFL) +
                ") roomName(" + roomName +
                ") userCount(" + userCount +
                ") isLocked(" + isLocked +
                ") roomTopic(" + roomTopic +
                ") userAttr:" + reserve;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) {
        try {
            roomId = byteBuffer.getLong();
            sid = byteBuffer.getInt();
            ownerUid = byteBuffer.getInt();
            roomName = ProtoCodec.readString(byteBuffer);
            userCount = byteBuffer.getInt();
            timeStamp = byteBuffer.getInt();
            isLocked = byteBuffer.get();
            publicId = byteBuffer.getInt();
            // Only two bytes are read, and they are sign-extended into the int field: 0x8001 on
            // the wire becomes -32767. The Parcel path stores all four bytes instead.
            roomFlag = byteBuffer.getShort();
            roomTopic = ProtoCodec.readString(byteBuffer);
            ProtoCodec.readMap(byteBuffer, reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            LogFacade.error("RoomInfo", "unMarshall roomInfo fail", e);
            throw new InvalidProtocolData(e);
        } catch (IllegalStateException e) {
            LogFacade.error("RoomInfo", "unMarshall roomInfo fail", e);
        }
    }
}
