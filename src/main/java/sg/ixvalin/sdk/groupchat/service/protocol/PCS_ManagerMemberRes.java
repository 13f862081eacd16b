/*
 * Holds the reply to a member-management request: app id, sequence, sender id, session id, the
 * request type and a result code. The layout is fixed at 23 bytes, written and read field by field
 * in the same order.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ManagerMemberRes implements IProtocol {
	
    public int appid;
    public int seq;
    public int fromuid;
    public long sessionid;
    public byte reqtype;
    public short rescode;

    @Override
    public final int uri() {
        return 54688;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(appid);
        buf.putInt(seq);
        buf.putInt(fromuid);
        buf.putLong(sessionid);
        // reqtype comes before rescode on the wire; swapping them in only one of marshall or
        // unmarshall would make the reader misread both fields.
        buf.put(reqtype);
        buf.putShort(rescode);
        return buf;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData {
        try {
            appid = buf.getInt();
            seq = buf.getInt();
            fromuid = buf.getInt();
            sessionid = buf.getLong();
            reqtype = buf.get();
            // Any read past the end of the buffer becomes InvalidProtocolData; fields read before
            // it keep their new values.
            rescode = buf.getShort();
        } catch(BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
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
        // 23 = three ints (12) + sessionid (8) + reqtype (1) + rescode (2).
        return 4*3+8+1+2;
    }
    
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("appid=").append(appid);
		sb.append(", seq=").append(this.seq & 0xFFFFFFFFL);
		sb.append(", fromuid=").append(this.fromuid & 0xFFFFFFFFL);
		sb.append(", sessionid=").append(this.sessionid);
		sb.append(", reqtype=").append(this.reqtype);
		sb.append(", rescode=").append(this.rescode);
		return sb.toString();
	}
}
