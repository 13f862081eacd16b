/*
 * Response to the online-status fetch. It carries the sequence id, a result code, a map from uid
 * to a one-byte status and a string extras map, written and read in that order. size must stay in
 * step with marshall, and unmarshall turns a buffer underflow into InvalidProtocolData. toString
 * gives a JSON-shaped line for logging.
 */
package sg.dalvadex.live.protocol.online;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_FetchOnlineStatusRes implements IProtocol {
    public static final byte STATUS_ONLINE = 0;
    public static final byte STATUS_OFFLINE = 2;
    public static final byte STATUS_BACKGROUND = 7;
    public static int URI = 0x1A091D;
    public int seqId;
    public int resCode;
    /**
     * Keyed by uid, with one byte per value; this class defines the status codes 0 (online), 2
     * (offline) and 7 (background).
     */
    public Map<Long, Byte> onlineStatus = new HashMap<Long, Byte>();

    public Map<String, String> ext = new HashMap<String, String>();

    @Override
    public final ByteBuffer marshall(ByteBuffer paramByteBuffer) {
        paramByteBuffer.putInt(seqId);
        paramByteBuffer.putInt(resCode);
        ProtoCodec.writeMap(paramByteBuffer, onlineStatus, java.lang.Byte.class);
        ProtoCodec.writeMap(paramByteBuffer, ext, java.lang.String.class);
        return paramByteBuffer;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        int n = 0;
        // Eight bytes for the two leading ints, seqId and resCode.
        n += 8;
        n += ProtoCodec.sizeOfMap(onlineStatus);
        n += ProtoCodec.sizeOfMap(ext);
        return n;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Only the scalar fields follow JSON syntax; the two maps are appended through
        // Map.toString, for example {5=0}, so the output is for reading, not parsing.
        sb.append("{").append("\"seqId\"").append(":").append(seqId).append(",").append("\"resCode\"").append(":")
                .append(resCode).append(",").append("\"onlineStatus\"").append(":").append(onlineStatus).append(",")
                .append("\"ext\"").append(":").append(ext);
        return sb.append('}').toString();
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer paramByteBuffer) {
        try {
            seqId = paramByteBuffer.getInt();
            resCode = paramByteBuffer.getInt();
            // Keys decode as Long and values as Byte, matching the uid-to-status shape that
            // marshall writes.
            ProtoCodec.readMap(paramByteBuffer, onlineStatus, java.lang.Long.class, java.lang.Byte.class);
            ProtoCodec.readMap(paramByteBuffer, ext, java.lang.String.class, java.lang.String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

}
