/*
 * Response mapping each user id to a UserLevelInfo, together with a result code and a sequence
 * number. The wire layout is seqId, resCode, then the map, and marshall, unmarshall and size all
 * follow it.
 */
package sg.dalvadex.live.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.protocol.data.UserLevelInfo;

public class PCS_BatchGetUserLevelInfoRes implements IProtocol {
    /**
     * Kept equal by hand to the literal returned by uri().
     */
    public static final int URI = 131467;
    public int resCode;
    public int seqId;
    public HashMap<Integer, UserLevelInfo> infos = new HashMap<>();

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return 131467;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            // seqId comes before resCode on the wire although the fields are declared the other
            // way round, and marshall writes the same order.
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            ProtoCodec.unmarshallMap(in, this.infos, Integer.class, UserLevelInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        // Only the value class is passed when writing, while reading names both the key and the
        // value classes.
        ProtoCodec.marshallMap(out, this.infos, UserLevelInfo.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        int s = 0 + 4 + 4 + ProtoCodec.calcMapSize(this.infos);
        return s;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }
}
