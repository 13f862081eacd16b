/*
 * Encode-only request for push notifications: marshall writes appId, uid, seqId and count as ints,
 * then lang as a ProtoCodec string. size adds 16 bytes for the ints to calcStringSize(lang), and
 * unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetPushNotifyReq
	implements IProtocol
{
	public static final int URI = 528663;
	
	public int appId;
	
	public int uid;
	
	public int seqId;
	
	public int count;
	
	public String lang;
	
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
		int realSize = ProtoCodec.calcStringSize(lang) + 4 + 4 + 4 + 4;
		return realSize;
	}
	
	/**
	 * The order of these writes is the wire order, so size and any change here must move together.
	 */
	public final ByteBuffer marshall(ByteBuffer buff)
	{
		buff.putInt(appId);
		buff.putInt(uid);
		buff.putInt(seqId);
		buff.putInt(count);
		ProtoCodec.marshallString(buff, lang);
		return buff;
	}
	
	public final void unmarshall(ByteBuffer buff)
	{
		throw new UnsupportedOperationException("PCS_GetPushNotifyReq unsupport unmarshall.");
	}
	
	public final String toString()
	{
		String info = "appId=" + appId + ", ";
		info += "uid=" + (uid & 0xFFFFFFFFL) + ", ";
		info += "seqId=" + seqId + ", ";
		info += "count=" + count + ", ";
		info += "lang=" + lang;
		return info;
	}
}
