/*
 * Describes a chat room as received from the protocol or passed between Android components. It can
 * be decoded from a ByteBuffer with unmarshall, or written to and read from a Parcel in one fixed
 * field order. Marshalling to bytes is not supported, and size and marshall throw. Two families of
 * constants coexist. The *_ROOM_TYPE values are single bits tested against roomFlag by
 * isMultiVideoRoom, isMultiVoiceRoom and isPwdLiveRoom. The ROOM_TYPE_* values are enumerated
 * codes compared by equality in isPwdRoom and isSecretRoom. The reserve map carries extra string
 * attributes.
 */
package com.yy.sdk.module.chatroom;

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
     * Bit masks for roomFlag; several may be set at once.
     */
    public static final int SECRET_LIVE_ROOM_TYPE = 32;
    public static final int MULTY_PLAYER_ROOM_TYPE = 2;
    public static final int PHONE_GAME_ROOM_TYPE = 1;
    public static final int PASSWORD_LIVE_ROOM_TYPE = 256;
    public static final int VOICE_LIVE_ROOM_TYPE = 64;
    public static final int LUDO_GAME_ROOM_TYPE = 128;
    public static final int NORMAL_LIVE_ROOM_TYPE = 4;
    public static final int INVALID_LIVE_ROOM_TYPE = 0x80000000;

    /**
     * Enumerated room type codes, distinct from the roomFlag bits above.
     */
    public static final int UNKNOWN_ROOM_TYPE = 0x0;
    /**
     * 密码房（不包括语音房)
     */
    public static final int ROOM_TYPE_PWD_ROOM = 0x1f;
    /**
     * 密码房（语音房)
     */
    public static final int ROOM_TYPE_MULTI_VOICE_PWD_ROOM = 0x21;
    /**
     * 密码房（视频房)
     */
    public static final int ROOM_TYPE_MULTI_VIDEO_PWD_ROOM = 0x20;

    public static final int ROOM_TYPE_LUDO_ENTRANCE = 0x1e;//游戏入口房间
    public static final int ROOM_TYPE_AMONG_US = 0x1d;

    public static final int ROOM_TYPE_MATCH_ENTRANCE = 0x1c;
    public static final int ROOM_TYPE_NEW_ANCHOR_ENTRANCE_ROOM = 0x1b;

    public static final int ROOM_TYPE_HEAT_ENTRANCE_ROOM = 0x1a;
    public static final int ROOM_TYPE_DATE = 0x19;
    // 语音锁房
    public static final int ROOM_TYPE_MULTI_VOICE_LOCK_ROOM = 0x18;
    public static final int ROOM_TYPE_PLAY_ROOM = 0x17;
    public static final int ROOM_TYPE_1V1_VOICE_RANDOM_MATCH = 0x16;
    public static final int ROOM_TYPE_LIVE_GAME_ENTRANCE = 0x15;
    // 语音房
    public static final int ROOM_TYPE_MULTI_VOICE_ROOM = 0x14;
    // 视频直播间
    public static final int ROOM_TYPE_MULTI_LIVE_ROOM = 0x13;
    // 视频房
    public static final int ROOM_TYPE_MULTI_VIDEO_LIVE_ROOM = 0x12;

    public static final int ROOM_TYPE_PK_ROOM = 0x11;
    public static final int ROOMTYPE_MULTI_SECRTE_ROOM = 0x10;
    public static final int ROOMTYPE_SECRTE_ROOM = 0xf;

    public static final int ROOM_TYPE_1V1_RANDOM_MATCH_URL = 0xe;
    public static final int ROOM_TYPE_1V1_RANDOM_MATCH = 0xd;
    public static final int ROOM_TYPE_MULTI = 0xc;
    public static final int ROOM_TYPE_BANNER = 0xb;
    public static final int ROOM_TYPE_HOUR_URL = 0xa;
    public static final int ROOM_TYPE_HOUR = 0x9;
    public static final int ROOM_TYPE_THEME = 0x8;
    public static final int ROOM_TYPE_GAME_ROOM = 0x6;
    public static final int ROOM_TYPE_NORMAL_MICROOM = 0x5;
    public static final int ROOM_TYPE_NORAML = 0x0;
    public static final int ROOM_TYPE_CHANNEL_ROOM = 0x22; // 34
    public static final int ROOM_TYPE_FUNKIE_BANNER = 0x23; // 35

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
    public Map<String, String> reserve;

    public RoomInfo() {
        // Starts with an empty map because unmarshall fills reserve in place rather than assigning
        // a new one.
        this.reserve = new HashMap();
    }

    // 视频房
    public static boolean isMultiVideoRoom(int roomFlag) {
        // Requires the 0x2 bit and rejects the voice (0x40), ludo (0x80) and invalid (0x80000000)
        // bits. For example, 0x02 gives true, 0x42 gives false (that flag counts as a voice room),
        // and 0x04 gives false.
        return (roomFlag & 2) > 0 && (roomFlag & 0x40) == 0 && (roomFlag & 0x80) == 0 && (-2147483648 & roomFlag) == 0;
    }

    // 语音房
    public static boolean isMultiVoiceRoom(int roomFlag) {
        // For example, 0x42 gives true, while 0x40 alone gives false.
        return (roomFlag & 64) > 0 && (roomFlag & 2) > 0;
    }

    // 密码类直播间
    public static boolean isPwdLiveRoom(int roomFlag) {
        return (roomFlag & 256) > 0;
    }

    // 密码房
    public static boolean isPwdRoom(int roomType) {
        // Takes a room type code, not a roomFlag. Only 0x1f, 0x20 and 0x21 match.
        return roomType == ROOM_TYPE_PWD_ROOM || roomType == ROOM_TYPE_MULTI_VIDEO_PWD_ROOM || roomType == ROOM_TYPE_MULTI_VOICE_PWD_ROOM;
    }

    // 秘语房
    public static boolean isSecretRoom(int roomType) {
        // Matches type codes 0xf, 0x10 and 0x18.
        return ROOMTYPE_SECRTE_ROOM == roomType || ROOMTYPE_MULTI_SECRTE_ROOM == roomType || ROOM_TYPE_MULTI_VOICE_LOCK_ROOM == roomType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFromParcel exactly; adding or reordering a field means
        // changing both.
        dest.writeLong(roomId);
        dest.writeInt(sid);
        dest.writeInt(ownerUid);
        dest.writeString(roomName);
        dest.writeInt(userCount);
        dest.writeInt(timeStamp);
        dest.writeByte(isLocked);
        dest.writeInt(publicId);
        dest.writeInt(roomFlag);
        dest.writeString(roomTopic);
        dest.writeMap(reserve);
    }

    public static RoomInfo readFromParcel(Parcel source) {
        RoomInfo info = new RoomInfo();
        info.roomId = source.readLong();
        info.sid = source.readInt();
        info.ownerUid = source.readInt();
        info.roomName = source.readString();
        info.userCount = source.readInt();
        info.timeStamp = source.readInt();
        info.isLocked = source.readByte();
        info.publicId = source.readInt();
        info.roomFlag = source.readInt();
        info.roomTopic = source.readString();
        // Replaces the map created by the constructor with the one read from the parcel.
        info.reserve = source.readHashMap(HashMap.class.getClassLoader());

        return info;
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    @Override
    public int size() {
        // Only decoding is supported. Any caller that tries to size or encode a RoomInfo gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Fields are read in wire order. If decoding fails midway, the fields already assigned
        // keep their new values.
        try {
            roomId = in.getLong();
            sid = in.getInt();
            ownerUid = in.getInt();
            roomName = ProtoCodec.readString(in);
            userCount = in.getInt();
            timeStamp = in.getInt();
            isLocked = in.get();
            publicId = in.getInt();
            // roomFlag takes two bytes on the wire and is sign-extended into the int. For example,
            // 0x8002 becomes 0xFFFF8002, which also sets the 0x80000000 bit.
            roomFlag = in.getShort();
            roomTopic = ProtoCodec.readString(in);
            ProtoCodec.readMap(in, reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            LogFacade.error("RoomInfo", "unMarshall roomInfo fail", e);
            throw new InvalidProtocolData(e);
        } catch (IllegalStateException e) {
            LogFacade.error("RoomInfo", "unMarshall roomInfo fail", e);
            throw new InvalidProtocolData(e);
        } catch (InvalidProtocolData e) {
            // Logs the partly decoded state through toString before rethrowing unchanged.
            LogFacade.error("RoomInfo", "unMarshall roomInfo fail, currentData: " + this, e);
            throw e;
        }
    }

    /**
     * Shallow copy: reserve is shared by reference, so a later change to the map through either
     * object is seen by both.
     */
    public void copyFrom(RoomInfo copyInfo) {
        this.roomId = copyInfo.roomId;
        this.sid = copyInfo.sid;
        this.ownerUid = copyInfo.ownerUid;
        this.roomName = copyInfo.roomName;
        this.userCount = copyInfo.userCount;
        this.timeStamp = copyInfo.timeStamp;
        this.isLocked = copyInfo.isLocked;
        this.publicId = copyInfo.publicId;
        this.roomFlag = copyInfo.roomFlag;
        this.roomTopic = copyInfo.roomTopic;
        this.reserve = copyInfo.reserve;
    }

    @Override
    public String toString() {
        // sid and ownerUid are masked to print as unsigned. For example, -1 prints as 4294967295.
        return "roomId(" + roomId + ") sid(" + (((long) sid) & 4294967295L) + ") timeStamp(" + timeStamp + ") uid(" + (((long) ownerUid) & 4294967295L) + ") roomName(" + roomName + ") userCount(" + userCount + ") isLocked(" + isLocked + ") roomTopic(" + roomTopic + ") userAttr:" + reserve;
    }
}
