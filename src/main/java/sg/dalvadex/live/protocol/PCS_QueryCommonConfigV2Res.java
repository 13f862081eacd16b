/*
 * Second version of the common-config reply, laid out like the first: appId, seqId, resCode, then
 * a map from integer keys to strings. marshall, unmarshall and size follow that order, and uri()
 * returns 4100381 to set it apart.
 */
package sg.dalvadex.live.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryCommonConfigV2Res implements Marshallable, IProtocol {
    /**
     * The same two result codes as the first version: 0 for success, 1 for failure.
     */
    public static final int RES_CODE_FAIL = 1;
    public static final int RES_CODE_SUCCESS = 0;
    public int appId;
    public int resCode;
    public int seqId;
    /**
     * Null on a new instance until unmarshall creates it.
     */
    public Map<Integer, String> configs;

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            // Replaced on every decode, so entries from an earlier decode never carry over.
            this.configs = new HashMap();
            ProtoCodec.unmarshallMap(in, this.configs, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        ProtoCodec.marshallMap(out, this.configs, String.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        int s = 0 + 4 + 4 + 4;
        // Three 4-byte ints, then the codec's map size.
        return s + ProtoCodec.calcMapSize(this.configs);
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return 4100381;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }

    public final String toString() {
        // Prints the first version's label, PCS_QueryCommonConfigRes.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_QueryCommonConfigRes{appId=").append(this.appId).append(", seqId=").append(this.seqId).append(", resCode=").append(this.resCode).append(", configs="), this.configs, '}');
    }
}
