/*
 * Defines a room timing broadcast message: a fixed header of room id, type, user count and
 * reserve, then status, timestamp, a client-version map, a flag and three string maps. marshall
 * always writes every section, while unmarshall reads each section after the header only if bytes
 * remain, so shorter payloads decode with the rest left at their defaults. The static
 * toMultiRoomType turns the bit-packed room attribute into a multi-room type code, falling back to
 * session state. seq() is fixed at 0 and setSeq ignores its argument.
 */
package sg.dalvadex.live.room.proto;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.room.RoomHelper;

/**
 * 房间计时
 */
public class PCS_BroadcastRoomMsgTiming implements IProtocol {
    public static final int URI = 2056585;

    public static final String KEY_SOME_ROOM_ATTR = "a";

    public static final String KEY_SHOW_LIVE_RECORD = "show_live_record";

    public static final String OTHER_KEY_LIVE_IS_OFFLINE_ROOM = "offL";
    public static final String OTHER_KEY_LIVE_IS_OWNER_ONLINE = "owIn";
    public static final String OTHER_KEY_ADMINS = "admins";

    /**
     * Covers bits 0x01, 0x02, 0x04 and 0x100, so other bits such as 0x80 and 8 do not affect the
     * decoded type.
     */
    public static final int ROOM_ATTR_MASK_MULTI_ROOM_TYPE = 0x01 | 0x02 | 0x04 | 0x100;
    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_FOUR = 0x01;
    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_SIX = 0x02;
    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_NINE = 0x04;
    private static final int ROOM_ATTR_MASK_VIDEO_MUTE = 0x80;
    public static final int ROOM_ATTR_OWNER_MUTE = 8;
    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_TWELVE = 0x100;

    // The twelve-seat bit wins over the other type bits; unknown values fall back to the session's type
    public static int toMultiRoomType(int roomAttr) {
        // Example: 0x105 has the 0x100 bit set and returns 3 before the switch ever looks at 0x01
        // or 0x04.
        if ((roomAttr & ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_TWELVE) == ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_TWELVE) {
            return 3;
        }
        // Only a single type bit matches a case: 0x81 masks to 0x01 and returns 2, while 0x03
        // masks to 0x03 and takes the default.
        switch (roomAttr & PCS_BroadcastRoomMsgTiming.ROOM_ATTR_MASK_MULTI_ROOM_TYPE) {
            case ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_FOUR:
                return 2;
            case ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_SIX:
                return 1;
            case ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_NINE:
                return 0;
            default:
                return RoomHelper.getSessionState().getMultiRoomType();
        }
    }

    public long roomId;
    public int type;
    public int numOfUser;
    public int reserve;
    private int roomStatus;
    public long timestamp;
    public HashMap<Integer, String> minClientVersionMap = new HashMap<>();
    public int flag;
    public Map<String, String> other = new HashMap<>();
    public Map<String, String> serverReserve = new HashMap<>();
    public Map<String, String> strReserve = new HashMap<>();

    /**
     * roomStatus is private with no setter, so outside code reads it here and within this class it
     * is assigned only by unmarshall.
     */
    public final int getRoomStatus() {
        return roomStatus;
    }

    public PCS_BroadcastRoomMsgTiming() {
    }

    @Override
    public final void setSeq(int i) {
    }

    @Override
    public final int seq() {
        return 0;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putLong(this.roomId);
        buffer.putInt(this.type);
        buffer.putInt(this.numOfUser);
        buffer.putInt(this.reserve);
        buffer.putInt(this.roomStatus);
        buffer.putLong(this.timestamp);
        ProtoCodec.marshallMap(buffer, this.minClientVersionMap, String.class);
        buffer.putInt(this.flag);
        ProtoCodec.marshallMap(buffer, this.other, String.class);
        ProtoCodec.marshallMap(buffer, this.serverReserve, String.class);
        ProtoCodec.marshallMap(buffer, this.strReserve, String.class);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        this.roomId = buffer.getLong();
        this.type = buffer.getInt();
        this.numOfUser = buffer.getInt();
        this.reserve = buffer.getInt();

        // Status and timestamp are read together, 12 bytes, once any byte follows the 20-byte
        // header.
        if (buffer.remaining() > 0) {
            this.roomStatus = buffer.getInt();
            this.timestamp = buffer.getLong();
        }

        if (buffer.remaining() > 0) {
            ProtoCodec.unmarshallMap(buffer, this.minClientVersionMap, Integer.class, String.class);
        }

        // A failed flag read is swallowed, leaving flag at its current value (0 on a new
        // instance), and decoding moves on to the maps.
        if (buffer.hasRemaining()) {
            try {
                this.flag = buffer.getInt();
            } catch (Exception e) {
            }
        }

        if (buffer.remaining() > 0) {
            ProtoCodec.unmarshallMap(buffer, this.other, String.class, String.class);
        }

        if (buffer.remaining() > 0) {
            ProtoCodec.unmarshallMap(buffer, this.serverReserve, String.class, String.class);
        }

        if (buffer.remaining() > 0) {
            ProtoCodec.unmarshallMap(buffer, this.strReserve, String.class, String.class);
        }
    }

    @Override
    public final int size() {
        return 4+4+8+4+4+4+4+4+ProtoCodec.calcMapSize(this.minClientVersionMap)+ProtoCodec.calcMapSize(this.other)+ProtoCodec.calcMapSize(this.serverReserve)+ProtoCodec.calcMapSize(this.strReserve);
    }

    @Override
    public final String toString() {
        // serverReserve is labelled reserveMap in this text.
        return "PCS_BroadcastRoomMsgTiming{" +
                "roomId=" + roomId +
                ", type=" + type +
                ", numOfUser=" + numOfUser +
                ", reserve=" + reserve +
                ", roomStatus=" + roomStatus +
                ", timestamp=" + timestamp +
                ", minClientVersionMap=" + minClientVersionMap +
                ", flag=" + flag +
                ", other=" + other +
                ", reserveMap=" + serverReserve +
                ", strReserve=" + strReserve +
                '}';
    }
}
