/*
 * Wire message for a start-show request, sent as a fixed sequence: three ints (appId, seqId, uid),
 * three strings, an Integer list of invited users, and a trailing int type. size, marshall and
 * unmarshall must keep this same order. seq and setSeq read and write seqId. Decoding accepts a
 * payload that ends after the list, and turns a buffer underflow into InvalidProtocolData.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.mic;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_StartShowReq implements IProtocol
{
	public static final int URI = 0x000F651D;
	//邀请好友
	public static final int TYPE_SHARE_FRIEND = 0;
	public static final int TYPE_START_NOTIFY = 1;
	public static final int TYPE_THEME_SHARE_FRIEND = 3;
	public static final int TYPE_FILT = 4;
	public static final int TYPE_GAME_RECRUIT = 5;
	
	public int appId;
	public int seqId;
	public int uid;
	public String location;
	public String topic;
	public String extra;
	public ArrayList<Integer> invitedUsers = new ArrayList<>();
	public int type;
	
	@Override
	public int uri()
	{
		return URI;
	}

	/**
	 * seqId is shown as unsigned, so -1 prints as 4294967295.
	 */
	public String toString()
	{
		return "PCS_StartShowReq{" +
				"appId=" + appId +
				", seqId=" + (seqId & 0xFFFFFFFFL) +
				", uid=" + uid +
				", location='" + location + '\'' +
				", topic='" + topic + '\'' +
				", extra='" + extra + '\'' +
				", invitedUsers=" + invitedUsers +
				", type=" + type +
				'}';
	}

	@Override
	public int size()
	{
		// The four fixed ints are appId, seqId, uid and the trailing type. marshall always writes
		// type, so it is counted even though decoding treats it as optional.
		int _size = 4;
        _size+=4;
        _size+=4;
        _size+=4;
        _size+=ProtoCodec.stringSize(location);
        _size+=ProtoCodec.stringSize(topic);
        _size+=ProtoCodec.stringSize(extra);
        _size += ProtoCodec.listSize(invitedUsers);
		return _size;
	}

	@Override
	public int seq()
	{
		return seqId;
	}

	@Override
	public void setSeq(int seq)
	{
		seqId = seq;
	}

	@Override
	public void unmarshall(ByteBuffer _in)
	{
		try
		{
			appId = _in.getInt();
			seqId = _in.getInt();
			uid = _in.getInt();
			location = ProtoCodec.readString(_in);
            topic = ProtoCodec.readString(_in);
            extra = ProtoCodec.readString(_in);
            ProtoCodec.readList(_in,invitedUsers, Integer.class);
            // When nothing follows the list, type keeps its current value, which is 0 on a new
            // instance.
            if (_in.remaining() > 0) {
            	type = _in.getInt();
            }
		}
		catch (BufferUnderflowException e)
		{
			// Only underflow is converted, so a truncated payload fails as InvalidProtocolData.
			throw new InvalidProtocolData(e);
		}
	}
	@Override
	public ByteBuffer marshall(ByteBuffer buf)
	{
		buf.putInt(appId);
		buf.putInt(seqId);
		buf.putInt(uid);
		ProtoCodec.writeString(buf,location);
        ProtoCodec.writeString(buf,topic);
        ProtoCodec.writeString(buf,extra);
        ProtoCodec.writeList(buf,invitedUsers, Integer.class);
        // Written unconditionally, so encoded messages always carry type.
        buf.putInt(type);
		return buf;
	}
}
