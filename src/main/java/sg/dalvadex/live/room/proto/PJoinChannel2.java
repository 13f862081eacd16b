/*
 * Builds the request to join a channel. initFromSession fills the fields from an AppConfigAccessor
 * and the caller's arguments, marshall writes them in a fixed layout, and unmarshall reads the
 * same layout back. size must match what marshall writes, and reqId acts as the sequence number
 * through seq and setSeq. The short flag field is a bit set built from the USER_FLAG constants.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PJoinChannel2 implements IProtocol
{
	public static final int URI = 0x13C8;

	/**
	 * Each flag is a single bit, combined into flag with |=.
	 */
	public static final short USER_FLAG_NEED_AUDIO     = 0x0001;
	public static final short USER_FLAG_NEED_VIDEO     = 0x0002;
	public static final short USER_FLAG_NEED_REQ_FOR_CALLEE = 0x0004;   // 为持有这个标记的用户创建callee至director的链路
	public static final short USER_FLAG_NEED_DIRECTOR  = 0x0008;    // 是否需要director
	public static final short USER_FLAG_NO_PIPUID      = 0x0010;   // 没有MediaProxy传来的UID；
	public static final short USER_FLAG_NO_PIPSID      = 0x0020;   // 没有MediaProxy传来的SID；
	public static final short USER_FLAG_NO_COOKIE      = 0x0040;
	public static final short USER_FLAG_GROUP_CHAT     = 0x0080;	
	public static final short USER_FLAG_VOIP_VOS       = 0x0100;
	public static final short USER_FLAG_VOIP_DIALBACK  = 0x0200;
	public static final short USER_FLAG_IS_STTBOX      = 0x0800;
	public static final short USER_FLAG_IS_AUDIENCE    = 0x1000;
	public static final short USER_FLAG_IS_OWNER       = 0x2000;   // 主播置1
	public static final short USER_FLAG_AUDIO_PIN      = 0x0400;

	public static final int VERSION_4 = 0x04;
	public static final int VERSION_5 = 0x05;
	public static final int VERSION_6 = 0x06;
	public static final int VERSION_7 = 0x07;
	public static final int VERSION_8 = 0x08;
	public static final int VERSION_9 = 0x09;
	public static final int VERSION_10 = 0x0A;
	/**
	 * The version field defaults to 10, the same value as this constant.
	 */
	public static final int USED_PROTOCOL_VERSION = VERSION_10; // 当前使用的版本号

	public int reqId;
	public int srcId;
	public int sid;
	public short flag;
	public int ip;
	public byte clientType;
	public int appId;
	public String countryCode;
	public String token = "";
	public int version = 10;

	@Override
	public ByteBuffer marshall( ByteBuffer in )
	{
		in.putInt( reqId );
		in.putInt( srcId );
		in.putInt( sid );
		in.putShort( flag );
		in.putInt( ip );
		in.put( clientType );
		in.putInt( appId );
		ProtoCodec.b( in, countryCode );
		ProtoCodec.b( in, token );
		in.putInt( version );
		return in;
	}

	@Override
	public int seq()
	{
		return reqId;
	}

	@Override
	public void setSeq( int seq )
	{
		reqId = seq;
	}

	@Override
	public int size()
	{
		// The 27 is the fixed part: reqId, srcId, sid, ip, appId and version at 4 bytes each, flag
		// at 2 and clientType at 1.
		return ProtoCodec.z( countryCode ) + ProtoCodec.z( token ) + 27;
	}

	@Override
	public String toString()
	{
		return "PJoinChannel2{" +
				"reqId=" + ( reqId & 0xffffffffL ) +
				", srcId=" + ( srcId & 0xffffffffL ) +
				", sid=" + ( sid & 0xffffffffL ) +
				", flag=" + flag +
				", ip=" + NetworkUtils.intToIpString( ip ) +
				", clientType=" + clientType +
				", appId=" + appId +
				", countryCode='" + countryCode + '\'' +
				", token='" + token + '\'' +
				", version=" + version +
				'}';
	}

	@Override
	@SneakyThrows
	public void unmarshall( ByteBuffer in )
	{
		try
		{
			reqId = in.getInt();
			srcId = in.getInt();
			sid = in.getInt();
			flag = in.getShort();
			ip = in.getInt();
			clientType = in.get();
			appId = in.getInt();
			// countryCode and token are read as a pair, and version is read only if bytes still
			// remain. A shorter message therefore decodes with version left at 10 and token at its
			// empty-string default.
			if( in.remaining() > 0 )
			{
				countryCode = ProtoCodec.l( in );
				token = ProtoCodec.l( in );
			}
			if( in.remaining() > 0 )
			{
				version = in.getInt();
			}
		}
		catch( BufferUnderflowException e )
		{
			throw new InvalidProtocolData( e );
		}

	}

	@Override
	public int uri()
	{
		return PJoinChannel2.URI;
	}

	public void initFromSession( AppConfigAccessor session, int reqId, int sid, boolean isOwner, String token, String countryCode, boolean needDirector )
	{
		this.reqId = reqId;
		this.sid = sid;
		// Starts from a base of 179 and adds the role bits. An owner gets 179 | 0x2000 = 8371. An
		// audience member gets 179 | 0x1000 = 4275, or 4283 when needDirector also adds 0x0008.
		// needDirector is ignored for owners.
		this.flag = 179;
		if( isOwner )
		{
			flag |= USER_FLAG_IS_OWNER;
		}
		else
		{
			flag |= USER_FLAG_IS_AUDIENCE;
			if( needDirector )
			{
				flag |= USER_FLAG_NEED_DIRECTOR;
			}
		}
		// srcId and ip are read from the session before resetState is called.
		this.srcId = session.getAppId();
		this.ip = session.getChannelId();
		session.resetState();
		this.appId = 126;
		this.countryCode = countryCode;
		this.clientType = 1;
		this.token = token;
	}
}
