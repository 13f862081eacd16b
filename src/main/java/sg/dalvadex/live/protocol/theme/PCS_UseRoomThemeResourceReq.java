/*
 * Builds and parses a request made of seqId, roomId, an Integer-to-Integer map, ver and hostUid,
 * in that order. The map sits in the middle of the message, so ver and hostUid can only be found
 * after the map has been fully read. size adds the fixed fields to the map size that ProtoCodec
 * reports.
 */
package sg.dalvadex.live.protocol.theme;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UseRoomThemeResourceReq implements IProtocol {
    /**
     * This static is not final, so uri returns its current value.
     */
    public static int URI = 5121263;
    public int hostUid;
    public long roomId;
    /**
     * unmarshall fills this existing map in place. marshall writes its entries in HashMap
     * iteration order.
     */
    public Map<Integer, Integer> resources = new HashMap();
    public int seqId;
    public int ver;

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putLong(this.roomId);
        // The map is written between roomId and ver, so the reader must decode it before it can
        // reach those two ints.
        ProtoCodec.marshallMap(out, this.resources, Integer.class);
        out.putInt(this.ver);
        out.putInt(this.hostUid);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // 20 = seqId 4 + roomId 8 + ver 4 + hostUid 4; the map size is added separately.
        return ProtoCodec.calcMapSize(this.resources) + 20;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.roomId = in.getLong();
            ProtoCodec.unmarshallMap(in, this.resources, Integer.class, Integer.class);
            // ver and hostUid come after the map, so a wrong map length shifts both of them.
            this.ver = in.getInt();
            this.hostUid = in.getInt();
        } catch (BufferUnderflowException e) {
            // Underflow anywhere in the sequence, including inside the map, is reported as
            // InvalidProtocolData.
            throw rethrowUnchecked(new InvalidProtocolData(e));
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public int uri() {
        return URI;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public int seq() {
        return this.seqId;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public void setSeq(int i) {
        this.seqId = i;
    }

    public String toString() {
        return "PCS_UseRoomThemeResourceReq{seqId=" + this.seqId + ", roomId=" + this.roomId + ", resources=" + this.resources + ", ver=" + this.ver + ", hostUid=" + this.hostUid + '}';
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
