/*
 * Decodes and encodes a pushed room status message in which gid, transId, roomStatus and
 * jumpRoomId are always present, while roomName, roomAttr, ownerUid, flag and the serverReserve
 * map follow only when the buffer has bytes left. marshall always writes every field, so a message
 * it builds reads back fully through unmarshall. The message has no sequence number: seq returns 0
 * and setSeq ignores its argument. roomStatus is private, so outside the class it can only be read
 * through getRoomStatus.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_OwnerStatusPushClient implements IProtocol {
    public static final int ATTR_TYPE_THEME_ROOM = 8;
    public static final int CLOSE_REASON_BAN = 1;
    public static final int CLOSE_REASON_CLIENT = 0;
    public static final int CLOSE_REASON_KICK = 2;
    public static final int CLOSE_REASON_LINKD_DISCONNECT = 4;
    public static final int CLOSE_REASON_MEDIA_DISCONNECT = 3;
    /**
     * The FLAG_*_MASK values are distinct single bits from 1 to 64, so several can be combined
     * with OR in one int and each can be tested with AND.
     */
    public static final int FLAG_LUDO_ROOM_MASK = 16;
    public static final int FLAG_MULTI_MASK = 2;
    public static final int FLAG_PHONE_GAME_LIVE_MASK = 1;
    public static final int FLAG_PWD_ROOM_MASK = 64;
    public static final int FLAG_SECRET_MASK = 4;
    public static final int FLAG_THEME_ROOM_MASK = 32;
    public static final int FLAG_VOICE_MASK = 8;
    public static final String OTHER_KEY_LIVE_CLOSE_REASON = "closeReason";
    public static final String OTHER_KEY_LIVE_IS_OFFLINE_ROOM = "offL";
    public static final String OTHER_KEY_LIVE_IS_OWNER_ONLINE = "owIn";
    public static final int STATUS_IN_LIVE = 0;
    public static final int STATUS_LIVE_BANNDED_ALERT = 5;
    public static final int STATUS_LIVE_BANNED = 2;
    public static final int STATUS_LIVE_END = 1;
    public static final int STATUS_OWNER_ABSENT = 3;
    public static final int STATUS_OWNER_BACK = 4;
    public static final int URI = 725123;
    public int flag;
    public long gid;
    public long jumpRoomId;
    public int ownerUid;
    public int roomAttr;
    private int roomStatus;
    public String roomName;
    public Map<String, String> serverReserve = new HashMap();
    public long transId;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putLong(this.gid);
        byteBuffer.putLong(this.transId);
        byteBuffer.putInt(this.roomStatus);
        byteBuffer.putLong(this.jumpRoomId);
        ProtoCodec.marshallString(byteBuffer, this.roomName);
        byteBuffer.putInt(this.roomAttr);
        byteBuffer.putInt(this.ownerUid);
        byteBuffer.putInt(this.flag);
        ProtoCodec.marshallMap(byteBuffer, this.serverReserve, String.class);
        return byteBuffer;
    }

    public final int seq() {
        return 0;
    }

    public final void setSeq(int i) {
    }

    public final int size() {
        // The 40 is the fixed part: gid, transId and jumpRoomId at 8 bytes each make 24, and
        // roomStatus, roomAttr, ownerUid and flag at 4 bytes each make 16. roomName and
        // serverReserve add their ProtoCodec sizes.
        return ProtoCodec.calcMapSize(this.serverReserve) + ProtoCodec.calcStringSize(this.roomName) + 40;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_OwnerStatusPushClient{gid=");
        sb.append(this.gid);
        sb.append(", transId=");
        sb.append(this.transId);
        sb.append(", roomStatus=");
        sb.append(this.roomStatus);
        sb.append(", jumpRoomId=");
        sb.append(this.jumpRoomId);
        sb.append(", roomName='");
        sb.append(this.roomName);
        sb.append("', roomAttr=");
        sb.append(this.roomAttr);
        sb.append(", ownerUid=");
        sb.append(this.ownerUid);
        sb.append(", flag=");
        sb.append(this.flag);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, this.serverReserve, '}');
    }

    public final int uri() {
        return 725123;
    }

    public final int getRoomStatus() {
        return this.roomStatus;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            // Fields are read in exactly the order marshall writes them, so moving a field in one
            // method without the other shifts every later field.
            this.gid = byteBuffer.getLong();
            this.transId = byteBuffer.getLong();
            this.roomStatus = byteBuffer.getInt();
            this.jumpRoomId = byteBuffer.getLong();
            // The trailing fields are optional and read only when present
            if (byteBuffer.remaining() > 0) {
                // These three fields are read as a group. A buffer that has some bytes left, but
                // fewer than the group needs, underflows and ends as InvalidProtocolData instead
                // of having the group skipped.
                this.roomName = ProtoCodec.unmarshallString(byteBuffer);
                this.roomAttr = byteBuffer.getInt();
                this.ownerUid = byteBuffer.getInt();
            }
            // Each later check tests what is left after the previous group, so a sender can stop
            // after jumpRoomId, after ownerUid or after flag. Fields that are not reached keep
            // whatever value the object already held.
            if (byteBuffer.remaining() > 0) {
                this.flag = byteBuffer.getInt();
            }
            if (byteBuffer.hasRemaining()) {
                ProtoCodec.unmarshallMap(byteBuffer, this.serverReserve, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
