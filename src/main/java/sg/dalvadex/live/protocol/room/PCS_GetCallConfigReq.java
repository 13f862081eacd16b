/*
 * Encodes and decodes a call-configuration request under URI 515095 as a flat ByteBuffer record:
 * appId, seqId, an Integer-to-String map, an Integer-to-Integer map, then version. marshall and
 * unmarshall walk the fields in that same order, and size has to agree with it so a caller can
 * allocate the buffer before marshalling. seq and setSeq read and replace seqId.
 */
package sg.dalvadex.live.protocol.room;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetCallConfigReq implements IProtocol {
    public int appId;
    public int seqId;
    public HashMap<Integer, String> strInfo = new HashMap<>();
    public HashMap<Integer, Integer> intInfo = new HashMap<>();
    public int version;

    public final static int URI = 515095;

    @Override
    public final ByteBuffer marshall(ByteBuffer in) {
        in.putInt(appId);
        in.putInt(seqId);
        // Field order here must mirror unmarshall exactly; swapping the two maps would make the
        // reader decode string values as integers.
        ProtoCodec.marshallMap(in, strInfo, String.class);
        ProtoCodec.marshallMap(in, intInfo, Integer.class);
        in.putInt(version);
        return in;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            appId = in.getInt();
            seqId = in.getInt();

            ProtoCodec.unmarshallMap(in, strInfo, Integer.class, String.class);
            ProtoCodec.unmarshallMap(in, intInfo, Integer.class, Integer.class);
            version = in.getInt();

        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        // 12 covers the three fixed ints appId, seqId and version; each map adds whatever
        // ProtoCodec measures for it.
        return 12 + ProtoCodec.mapSize(this.strInfo) + ProtoCodec.mapSize(this.intInfo);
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

        this.seqId = seq;
    }

    @Override
    public final String toString() {
        return "PCS_GetCallConfigReq{" +
                "appId=" + appId +
                ", seqId=" + seqId +
                ", strInfo=" + strInfo +
                ", intInfo=" + intInfo +
                ", version=" + version +
                '}';
    }
}
