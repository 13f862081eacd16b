/*
 * Encode-only batch acknowledgement: marshall writes appId, uid and seqId as ints, then the
 * msgid2recvTime map through ProtoCodec with SinglePushAck values. unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetPushNotifyAck
	implements IProtocol
{
	public static final int URI = 529175;
	
	public int appId;
	
	public int uid;
	
	public int seqId;
	
	public Map<Long, SinglePushAck> msgid2recvTime;
	
	public PCS_GetPushNotifyAck()
	{
		// The map starts empty rather than null, so toString and the ProtoCodec calls get a map
		// even when no entry is added.
		msgid2recvTime = new HashMap<Long, SinglePushAck>();
	}
	
	public final int seq()
	{
		return seqId;
	}

	public final void setSeq(int seq)
	{
		this.seqId = seq;
	}
	
	public final int uri()
	{
		return URI;
	}
	
	public final int size()
	{
		// Twelve bytes for the three ints plus what ProtoCodec.calcMapSize reports for the map;
		// this must stay in step with marshall.
		int realSize = ProtoCodec.calcMapSize(msgid2recvTime) + 4 + 4 + 4;
		return realSize;
	}
	
	public final ByteBuffer marshall(ByteBuffer buff)
	{
		buff.putInt(appId);
		buff.putInt(uid);
		buff.putInt(seqId);
		ProtoCodec.marshallMap(buff, msgid2recvTime, SinglePushAck.class);
		return buff;
	}
	
	public final void unmarshall(ByteBuffer buff)
	{
		throw new UnsupportedOperationException("PCS_GetPushNotifyAck unsupport unmarshall.");
	}
	
	public final String toString()
	{
		String info = "appId=" + appId + ", ";
		info += "uid=" + (uid & 0xFFFFFFFFL) + ", ";
		// Unlike uid, seqId is printed signed.
		info += "seqId=" + seqId + ", ";
		info += "msgid2recvTime{";
		info += msgid2recvTime.toString();
		info += "}";
		return info;
	}
}
