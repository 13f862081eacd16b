/*
 * Builds or reads a fixed 24-byte request carrying app id, sequence, sender id, session id and a
 * group type, with marshall and unmarshall using the same field order.
 */
package sg.ixvalin.sdk.groupchat.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMsgGroupAttrReq implements IProtocol {
	public int appid;
	public int seq;	
	public int fromuid;
	public long sessionid;
	public int grouptype;
	
	@Override
	public final int uri() {
		// Message type identifier returned by uri; it is the same for every instance.
		return 52896;
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer buf) {
		buf.putInt(appid);
		buf.putInt(seq);
		buf.putInt(fromuid);
		buf.putLong(sessionid);
		buf.putInt(grouptype);
		return buf;
	}

	@Override
	public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData {
		// A short buffer raises BufferUnderflowException, which is rethrown as
		// InvalidProtocolData; fields read before the failure keep their new values.
		try{
			appid = buf.getInt();
			seq = buf.getInt();	
			fromuid = buf.getInt();
			sessionid = buf.getLong();
			grouptype = buf.getInt();
		}
		catch(BufferUnderflowException e){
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
		// Three ints, the long sessionid and grouptype: 24 bytes, exactly what marshall writes.
		return 4+4+4+8+4;
	}
	
	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("appid=").append(appid);
		sb.append(", seq=").append(this.seq & 0xFFFFFFFFL);
		sb.append(", fromuid=").append(this.fromuid & 0xFFFFFFFFL);
		sb.append(", sessionid=").append(this.sessionid);
		sb.append(", grouptype=").append(this.grouptype);
		return sb.toString();
	}

}
