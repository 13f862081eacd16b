/*
 * Carries a response, identified by URI 0x31C8, with a result code, request id, source id, cookie
 * and timestamp, plus two integer-keyed maps of IpInfos lists and a per-key map of SidExtras
 * string maps. marshall writes the fields in a fixed order, and unmarshall reads them back in that
 * same order. size has to agree with that layout. The nested IpInfos and SidExtras classes are
 * themselves Marshallable, so they can be used as map values. reqId also serves as the sequence
 * number through seq and setSeq.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.svcapi.proto.IpInfo;

public class PFetchMediasWithSidsRes implements IProtocol
{
	/**
	 * Returned by uri() for every instance of this message.
	 */
	public static final int URI = 0x31C8;
	public short resCode;     // 结果码
	public int reqId;      // 请求id
	public int srcId;      // 请求端产品
	public int timestamp; // 服务器时间
	public HashMap<Integer, IpInfos> msInfo = new HashMap<>();
	public HashMap<Integer, IpInfos> vsInfo = new HashMap<>();
	public byte[] cookie;
	public Map<Integer, SidExtras> extraData = new HashMap<>();
	public int flag;

	/**
	 * Prints each key as an unsigned 32-bit number, so a key of -1 shows as id = 4294967295. A
	 * trailing ", " is left after the last entry, and an empty map gives an empty string.
	 */
	public static String mapToString(Map<Integer, ?> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, ?> entry : map.entrySet()) {
			sb.append("{ id = ").append(entry.getKey() & 0xffffffffL).append(", ")
					.append(entry.getValue()).append(" }, ");
		}
		return sb.toString();
	}

	/**
	 * Wraps a list of IpInfo so it can serve as a map value; size, marshall and unmarshall all act
	 * on the single values list.
	 */
	public static class IpInfos implements Marshallable
	{
		public ArrayList<IpInfo> values = new ArrayList<>();

		@Override
		public int size()
		{
			return ProtoCodec.y( this. values );
		}

		@Override
		public ByteBuffer marshall( ByteBuffer in )
		{
			ProtoCodec.u( in, this. values, IpInfo.class );
			return in;
		}

		@Override
		@SneakyThrows
		public void unmarshall( ByteBuffer in )
		{
			// An underflow while reading the list is rethrown as InvalidProtocolData, so callers
			// see one failure type for a short buffer.
			try
			{
				ProtoCodec.h( in, this. values, IpInfo.class );
			}
			catch( BufferUnderflowException e )
			{
				throw new InvalidProtocolData( e );
			}
		}
		public String toString()
		{
			return "IpInfos{" +
					"values=" + this. values +
					'}';
		}
	}

 	public static class SidExtras implements Marshallable {
		public Map<String, String> extra = new HashMap<>();

		@Override
		public int size()
		{
			return ProtoCodec.x( this.extra );
		}

		@Override
		public ByteBuffer marshall( ByteBuffer in )
		{
			return ProtoCodec.a( in, this. extra, String.class );
		}

		@Override
		@SneakyThrows
		public void unmarshall( ByteBuffer in ) {
			try {
				// With nothing left in the buffer, the map stays empty instead of underflowing.
				if( in.hasRemaining() ) {
					ProtoCodec.i( in, extra, String.class, String.class );
				}

			} catch( BufferUnderflowException e ) {
				throw new InvalidProtocolData( e );
			}
		}

		@Override
		public String toString() {
			return extra.toString();
		}
	}

	@Override
	public int size()
	{
		// The 18 covers the fixed fields: resCode at 2 bytes, plus reqId, srcId, timestamp and
		// flag at 4 bytes each.
		int len = ProtoCodec.w(this.cookie) + 18;
		len += ProtoCodec.x(this. msInfo );
		len += ProtoCodec.x(this. vsInfo);
		len += ProtoCodec.x(this. extraData);
		return len;
	}

	@Override
	public ByteBuffer marshall( ByteBuffer in )
	{
		// The order here is the wire layout and must match unmarshall step for step; flag sits
		// between vsInfo and extraData.
		in.putShort(this.resCode);
		in.putInt(this. reqId );
		in.putInt(this. srcId );
		ProtoCodec.c(in, this. cookie);
		in.putInt(this. timestamp );
		ProtoCodec.a(in, this. msInfo, IpInfos.class);
		ProtoCodec.a(in, this. vsInfo, IpInfos.class);
		in.putInt(flag);
		in = ProtoCodec.a(in, this. extraData, SidExtras.class);
		return in;
	}

	@Override
	@SneakyThrows
	public void unmarshall( ByteBuffer in )
	{
		try
		{
			this.resCode = in.getShort();
			this.reqId = in.getInt();
			this.srcId = in.getInt();
			this.cookie = ProtoCodec.k( in );
			this.timestamp = in.getInt();
			ProtoCodec.i( in, this. msInfo, Integer.class, IpInfos.class );
			ProtoCodec.i( in, this. vsInfo, Integer.class, IpInfos.class );
			// flag and extraData are read only when bytes remain, so a shorter message decodes
			// with flag 0 and an empty extraData.
			if(in.hasRemaining()) this.flag = in.getInt();
			if(in.hasRemaining()) ProtoCodec.i( in, this. extraData, Integer.class, SidExtras.class);

		}
		catch( BufferUnderflowException e )
		{
			throw new InvalidProtocolData( e );
		}

	}

	@Override
	public int uri()
	{
		return PFetchMediasWithSidsRes.URI;
	}

	@Override
	public int seq() {
		return reqId;
	}

	@Override
	public void setSeq(int seq) {
		reqId = seq;
	}

	@Override
	public String toString()
	{
		return "PFetchMediasWithSidsRes{" +
				"resCode=" + this. resCode +
				", reqId=" + ( this. reqId & 0xffffffffL ) +
				", srcId=" + this.srcId +
				", timestamp=" + (this.timestamp & 0xffffffffL) +
				", extraData=" + mapToString(extraData) +
				", cookie=" + Arrays.toString(cookie) +
				", msInfo=" + mapToString(msInfo) +
				", vsInfo=" + mapToString(vsInfo) +
				" }";
	}
}
