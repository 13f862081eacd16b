/*
 * Models a pushed change of mic status in a room: sequence id, room id, a map of per-key user
 * status changes, a flag byte, an integer map and a map of seat data. marshall writes every part
 * in that order, and size adds up the same parts. unmarshall reads them back in that order but
 * treats the last two maps as optional. Decoding passes the maps created by the constructor to
 * ProtoCodec.readMap instead of building new ones.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MicStatusChgPush implements IProtocol {
    public static final short OWNER_SCREEN_SHARE_KEY = 1;
    public static final short OWNER_SCREEN_SHARE_TS_KEY = 2;
    public static final int OWNER_SCREEN_SHARING = 1;
    public byte flag;
    public HashMap<Short, MicUserStatus> change;
    public HashMap<Short, MicSeatData> micExtraInfo;
    public HashMap<Short, Integer> other;
    public long roomId;
    public int seqId;

    public PCS_MicStatusChgPush() {
        this.change = new HashMap();
        // other is a LinkedHashMap, so iterating it, as toString does, follows insertion order;
        // the other two maps are plain HashMaps.
        this.other = new LinkedHashMap();
        this.micExtraInfo = new HashMap();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.roomId);
        ProtoCodec.writeMap(buffer, this.change, MicUserStatus.class);
        buffer.put(this.flag);
        ProtoCodec.writeMap(buffer, this.other, Integer.class);
        ProtoCodec.writeMap(buffer, this.micExtraInfo, MicSeatData.class);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // The fixed part is 4 (seqId) + 8 (roomId) + 1 (flag) = 13 bytes, and each of the three
        // maps adds its encoded size.
        return ((((4 + 8) + ProtoCodec.sizeOfMap(this.change)) + 1) + ProtoCodec.sizeOfMap(this.other)) + ProtoCodec.sizeOfMap(this.micExtraInfo);
    }

    @Override
    public final String toString() {
        return "[PCS_MicStatusChgPush] seqId:" + this.seqId + " roomId;" + this.roomId + " change:" + this.change
                + " flag:" + (int) this.flag + " other:" + this.other + " micExtraInfo:" + this.micExtraInfo;
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
            ProtoCodec.readMap(buffer, this.change, Short.class, MicUserStatus.class);
            this.flag = buffer.get();
            // The two trailing maps are read only while bytes remain. A message that ends right
            // after the flag therefore decodes without error and leaves other and micExtraInfo as
            // they were, even though marshall always writes both.
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, this.other, Short.class, Integer.class);
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, this.micExtraInfo, Short.class, MicSeatData.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 2444;
    }
}
