/*
 * Config reply holding an app id, a sequence number, a result code and a map from integer keys to
 * string values. The wire layout is appId, seqId, resCode, then the map, used alike by marshall,
 * unmarshall and size.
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

public class PCS_QueryCommonConfigRes implements Marshallable, IProtocol {
    /**
     * Compare resCode with these after decoding; only these two values are named here.
     */
    public static final int RES_CODE_FAIL = 1;
    public static final int RES_CODE_SUCCESS = 0;
    public int appId;
    public int resCode;
    public int seqId;
    /**
     * No initializer, so configs stays null on a new instance until unmarshall or a caller assigns
     * it.
     */
    public Map<Integer, String> configs;

    public final void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.appId = buffer.getInt();
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
            // A fresh map for each decode means a reused instance drops the entries from any
            // earlier decode.
            this.configs = new HashMap();
            ProtoCodec.unmarshallMap(buffer, this.configs, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.appId);
        buffer.putInt(this.seqId);
        buffer.putInt(this.resCode);
        ProtoCodec.marshallMap(buffer, this.configs, String.class);
        return buffer;
    }

    public final int size() {
        int size = 0 + 4 + 4 + 4;
        size += ProtoCodec.calcMapSize(this.configs);
        return size;
    }

    public final int uri() {
        // The V2 reply has the same layout under 4100381.
        return 462109;
    }

    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    public final int seq() {
        return this.seqId;
    }

    public final String toString() {
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_QueryCommonConfigRes{appId=").append(this.appId).append(", seqId=").append(this.seqId).append(", resCode=").append(this.resCode).append(", configs="), this.configs, '}');
    }
}
