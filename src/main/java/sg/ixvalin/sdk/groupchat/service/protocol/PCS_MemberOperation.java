/*
 * Holds a member-operation request and converts it to and from a ByteBuffer for the IProtocol
 * layer. marshall writes appid, seq, fromuid, sessionid, the infos map and grouptype in that
 * order, and unmarshall reads them back in the same order, so the two must change together. size
 * must agree with marshall so a caller can allocate the buffer up front.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MemberOperation implements IProtocol {
    public static final String KEY_MEMBER_OUT = "out";
    public static final String KEY_MEMBER_QUIET = "quiet";
    public int appid;
    public int seq;
    public int fromuid;
    public long sessionid;
    /**
     * Starts empty rather than null, so marshall, size and toString can use it straight away
     * unless a caller replaces it.
     */
    public Map<String, String> infos = new HashMap<String, String>();
    public int grouptype;

    public PCS_MemberOperation() {
    }

    @Override
    public final int uri() {
        return 54944;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        // The caller's buffer needs at least size() bytes remaining, or a put throws
        // BufferOverflowException.
        buffer.putInt(appid);
        buffer.putInt(seq);
        buffer.putInt(fromuid);
        buffer.putLong(sessionid);
        ProtoCodec.a(buffer, this.infos, String.class);
        buffer.putInt(grouptype);
        return buffer;
    }

    @Override
    public final int seq() {
        return seq;
    }

    @Override
    public final void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public final int size() {
        // 24 counts only the fixed-width fields: appid 4, seq 4, fromuid 4, sessionid 8 and
        // grouptype 4.
        int size = 24;
        size += ProtoCodec.x(this.infos);
        return size;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("appid=");
        sb.append(appid);
        sb.append(", seq=");
        // Masking prints the int as unsigned, so a seq of -1 shows as 4294967295.
        sb.append(seq & 0xFFFFFFFFL);
        sb.append(", fromuid=");
        sb.append(fromuid & 0xFFFFFFFFL);
        sb.append(", sessionid=");
        sb.append(sessionid);
        sb.append(", infos:{");
        for (Map.Entry<String, String> entry : this.infos.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
        }
        // Drops the comma after the last entry; an empty map leaves "infos:{}".
        if (!this.infos.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}, grouptype=");
        sb.append(grouptype);
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.appid = buffer.getInt();
            this.seq = buffer.getInt();
            this.fromuid = buffer.getInt();
            this.sessionid = buffer.getLong();
            ProtoCodec.i(buffer, this.infos, String.class, String.class);
            this.grouptype = buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
