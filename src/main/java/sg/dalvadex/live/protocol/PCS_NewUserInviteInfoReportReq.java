/*
 * Report message carrying an invitee device id, inviter info and a security packet as strings,
 * plus a free-form string map, under a sequence number. The layout is one 4-byte seqId, then the
 * three strings in declaration order, then the map. marshall and unmarshall walk it in that order,
 * and size sums the same parts. Only the map is created at construction, so the three strings stay
 * null until set or decoded.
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

public class PCS_NewUserInviteInfoReportReq implements IProtocol {
    /**
     * A mutable static, so uri() follows any reassignment of this field.
     */
    public static int URI = 491549;
    public int seqId;
    public String inviteeDeviceid;
    public String inviterInfo;
    public String securityPacket;
    public Map<String, String> reserve;

    public PCS_NewUserInviteInfoReportReq() {
        // Makes reserve non-null on a fresh instance, so unmarshall has a map to decode into.
        this.reserve = new HashMap();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.seqId = in.getInt();
            this.inviteeDeviceid = ProtoCodec.unmarshallString(in);
            this.inviterInfo = ProtoCodec.unmarshallString(in);
            // The three strings are read in the order marshall writes them, and swapping any two
            // would shift every later field.
            this.securityPacket = ProtoCodec.unmarshallString(in);
            ProtoCodec.unmarshallMap(in, this.reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        ProtoCodec.marshallString(out, this.inviteeDeviceid);
        ProtoCodec.marshallString(out, this.inviterInfo);
        ProtoCodec.marshallString(out, this.securityPacket);
        ProtoCodec.marshallMap(out, this.reserve, String.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        int s = 0 + 4;
        // 4 for seqId plus the codec sizes of each string and the map; this must equal what
        // marshall writes.
        return s + ProtoCodec.calcStringSize(this.inviteeDeviceid) + ProtoCodec.calcStringSize(this.inviterInfo) + ProtoCodec.calcStringSize(this.securityPacket) + ProtoCodec.calcMapSize(this.reserve);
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
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_NewUserInviteInfoReportReq{seqId=").append(this.seqId).append(", inviteeDeviceid='").append(this.inviteeDeviceid).append('\'').append(", inviterInfo='").append(this.inviterInfo).append('\'').append(", securityPacket='").append(this.securityPacket).append('\'').append(", reserve="), this.reserve, '}');
    }
}
