/*
 * Reply message holding a result code and a string map under a sequence number. The layout is
 * seqId, resCode, then the map, and marshall, unmarshall and size all use it alike.
 */
package sg.dalvadex.live.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_NewUserInviteInfoReportRes implements IProtocol {
    /**
     * Not final, so uri() returns its current value.
     */
    public static int URI = 491805;
    public int resCode;
    public int seqId;
    public Map<String, String> reserve;

    public PCS_NewUserInviteInfoReportRes() {
        // reserve starts as an empty map, so decoding has a target.
        this.reserve = new HashMap();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            // seqId is read before resCode even though resCode is declared first, and this order
            // must match marshall.
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            ProtoCodec.unmarshallMap(in, this.reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // Running out of bytes is reported as InvalidProtocolData instead of an unchecked
            // exception.
            throw new InvalidProtocolData(e);
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        ProtoCodec.marshallMap(out, this.reserve, String.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        // Two 4-byte ints come before the map, so an empty reserve costs 8 plus the codec's
        // empty-map size.
        int s = 0 + 4 + 4;
        return s + ProtoCodec.calcMapSize(this.reserve);
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return URI;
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
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_NewUserInviteInfoReportRes{seqId=").append(this.seqId).append(", resCode=").append(this.resCode).append(", reserve="), this.reserve, '}');
    }
}
