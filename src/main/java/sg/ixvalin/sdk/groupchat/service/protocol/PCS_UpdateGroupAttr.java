/*
 * Holds a request to change group attributes and converts it to and from a ByteBuffer. marshall
 * writes appid, seq, fromuid, sessionid, the infos map, country and grouptype in that order, and
 * unmarshall reads that same order back. size must match what marshall writes so a caller can
 * allocate the buffer exactly.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UpdateGroupAttr implements IProtocol {
    public static final String KEY_GROUP_IMAGE = "image";
    public static final String KEY_GROUP_NAME = "name";
    public static final String KEY_GROUP_NOTICE = "notice";
    public static final String KEY_GROUP_SILENT = "silent";
    public int appid;
    public int seq;
    public int fromuid;
    public long sessionid;
    /**
     * Starts empty rather than null, so marshall, size and toString can iterate it at once.
     */
    public Map<String, String> infos = new HashMap<String, String>();
    /**
     * Null until set or decoded; toString then prints it as "null".
     */
    public String country;
    public int grouptype;

    
    public PCS_UpdateGroupAttr() {
    }

    @Override
    public final int uri() {
        return 53920;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        // Fields go out in the order unmarshall reads them; swapping any two shifts every field
        // after them.
        buffer.putInt(appid);
        buffer.putInt(seq);
        buffer.putInt(fromuid);
        buffer.putLong(sessionid);
        ProtoCodec.a(buffer, this.infos, String.class);
        ProtoCodec.b(buffer, this.country);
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
        // 24 covers appid, seq, fromuid and grouptype at 4 bytes each plus sessionid at 8; infos
        // and country vary in length and are added after.
        int size = 24;
        size += ProtoCodec.x(this.infos);
        size += ProtoCodec.z(this.country);
        return size;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("appid=");
        sb.append(appid);
        sb.append(", seq=");
        // Unsigned display, so a seq of -1 appears as 4294967295.
        sb.append(seq & 0xFFFFFFFFL);
        sb.append(", fromuid=");
        sb.append(fromuid & 0xFFFFFFFFL);
        sb.append(", sessionid=");
        sb.append(sessionid);
        sb.append(", infos:{");
        for (Map.Entry<String, String> entry : this.infos.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
        }
        // Removes the trailing comma of the last pair; with no entries the output is "infos:{}".
        if (!this.infos.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}, country=");
        sb.append(country);
        sb.append(", grouptype=");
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
            this.country = ProtoCodec.l(buffer);
            this.grouptype = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // Underflow at any step becomes InvalidProtocolData; fields decoded before it keep
            // their new values.
            throw new InvalidProtocolData(e);
        }
    }
}
