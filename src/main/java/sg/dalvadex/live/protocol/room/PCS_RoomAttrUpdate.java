/*
 * Encodes a room-attribute change under URI 2352265 as seqId (int), roomId (long) and an
 * Integer-to-String attribute map, with marshall and unmarshall walking the fields in the same
 * order.
 */
package sg.dalvadex.live.protocol.room;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 房间属性变更
 */
public class PCS_RoomAttrUpdate implements IProtocol {
    public int seqId;
    public long roomId;

    public Map<Integer, String> attrs = new HashMap<>();

    public final static int URI = 2352265;

    @Override
    public final ByteBuffer marshall(ByteBuffer in) {
        in.putInt(seqId);
        in.putLong(roomId);
        ProtoCodec.marshallMap(in, attrs, String.class);
        return in;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public final int size() {
        // 12 is 4 bytes of seqId plus 8 of roomId; the attribute map is sized by ProtoCodec.
        return 12 + ProtoCodec.mapSize(attrs);
    }

    @Override
    public final int uri() {
        return URI;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer out) {
        try {
            seqId = out.getInt();
            roomId = out.getLong();
            // Keys are read as Integer and values as String, matching the types marshall writes; a
            // short buffer anywhere here becomes InvalidProtocolData.
            ProtoCodec.unmarshallMap(out, attrs, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
