/*
 * Decodes the server's reply that carries a map of integer switch entries for an app, with an
 * optional trailing result code. It is receive-only, since marshall throws.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_FetchOfficialMsgSwitchRes implements IProtocol {
    /**
     * These are the only resCode values this class names; any other value that arrives is kept as
     * read.
     */
    public static final int RES_NO_DATA = 4;
    public static final int RES_SUCCESS = 0;
    public static final int URI = 234891;
    public int resCode;
    public int seqId;
    public int appId;
    public Map<Integer, Integer> mSwitchInfo;

    public PCS_FetchOfficialMsgSwitchRes() {
        this.mSwitchInfo = new HashMap<>();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException("unsupported marshall operation");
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
        // Counts 8 bytes for appId and seqId plus the encoded map; the trailing resCode is not
        // counted.
        return ProtoCodec.mapSize(this.mSwitchInfo) + 4 + 4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("appId-" + this.appId);
        sb.append("seqId-" + this.seqId);
        sb.append(" res-" + this.resCode + "-");
        for (Integer i : this.mSwitchInfo.keySet()) {
            Integer status = this.mSwitchInfo.get(i);
            sb.append("" + i + ":" + status);
            sb.append(",");
        }
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            // Entries are added to the map that the constructor creates empty.
            ProtoCodec.readMap(in, this.mSwitchInfo, Integer.class, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
        // resCode is optional: with fewer than 4 bytes left it keeps its default of 0, which
        // equals RES_SUCCESS, so a reply without it reads as success. This read is outside the try
        // because the length check already rules out underflow.
        if (in.remaining() >= 4) {
            this.resCode = in.getInt();
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
