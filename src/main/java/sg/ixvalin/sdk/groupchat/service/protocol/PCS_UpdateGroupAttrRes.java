/*
 * Holds the reply to a group-attribute update, a fixed 22-byte record of appid, seq, fromuid,
 * sessionid and rescode that marshall writes and unmarshall reads in that same order.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UpdateGroupAttrRes implements IProtocol {
    public int appid;
    public int seq;
    public int fromuid;
    public long sessionid;
    public short rescode;

    public PCS_UpdateGroupAttrRes() {
    }

    @Override
    public final int uri() {
        return 54176;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(appid);
        buffer.putInt(seq);
        buffer.putInt(fromuid);
        buffer.putLong(sessionid);
        buffer.putShort(rescode);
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
        // 4+4+4 for the three ints, 8 for sessionid and 2 for rescode; this must change whenever
        // marshall gains a field.
        return 22;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("appid=");
        sb.append(appid);
        sb.append(", seq=");
        // Printed as unsigned, so a negative seq or fromuid shows its 32-bit value, e.g. -2 as
        // 4294967294.
        sb.append(seq & 0xFFFFFFFFL);
        sb.append(", fromuid=");
        sb.append(fromuid & 0xFFFFFFFFL);
        sb.append(", sessionid=");
        sb.append(sessionid);
        sb.append(", rescode=");
        sb.append(rescode);
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.appid = buffer.getInt();
            this.seq = buffer.getInt();
            this.fromuid = buffer.getInt();
            this.sessionid = buffer.getLong();
            this.rescode = buffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
