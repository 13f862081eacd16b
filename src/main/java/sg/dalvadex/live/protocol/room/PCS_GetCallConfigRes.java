/*
 * Carries the reply to a call-configuration request under URI 0x07dd17: a seqId followed by an
 * Integer-to-Integer map, written and read in that order.
 */
package sg.dalvadex.live.protocol.room;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetCallConfigRes implements IProtocol {
    public int seqId;
    public HashMap<Integer, Integer> uinfos = new HashMap();
    public final static int URI = 0x07dd17;

    @Override
    public final ByteBuffer marshall(ByteBuffer in) {
        in.putInt(seqId);
        ProtoCodec.marshallMap(in, uinfos, Integer.class);
        return in;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            seqId = in.getInt();
            // Keys and values are both read as Integer, matching the Integer.class marshall passes
            // for the values.
            ProtoCodec.unmarshallMap(in, uinfos, Integer.class, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        // 4 bytes for seqId plus the encoded map; this must track marshall or the buffer will be
        // sized wrong.
        return 4 + ProtoCodec.mapSize(this.uinfos);
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public final String toString() {
        // seqId is shown unsigned: masking the sign-extended long with 0xffffffffL turns -1 into
        // 4294967295.
        return "PCS_GetCallConfigRes{seqId=" + (0xffffffffL & (long) seqId) + ", uinfos=" + uinfos + '}';
    }
}
