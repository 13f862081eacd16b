/*
 * Holds the reply to a channel join: result code, ids, cookie, timestamps, media and video proxy
 * lists, a media source map, flag bits, proxy type, echo data, 64-bit uid and sid, mic users, CDN
 * names and string extras. marshall and unmarshall share one field order, and size sums the same
 * layout. unmarshall treats every field after the two proxy lists as optional. After decoding,
 * isMsDirector and isVsDirector test proxyType bits, while getMicStatus and getMediaSrcInfo
 * interpret flag and mediaSrcMap.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.svcapi.proto.IpInfo;
import sg.dalvadex.live.room.data.MediaSrcInfo;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;

public class PJoinChannelRes implements IProtocol
{
	public static final int mUri = 0x4C8;
	public short resCode;     // 结果码
	public int reqId;      // 请求id
	public int srcId;		// 请求端产品
	public int sid; 		// 频道id
	public int uid;     // 用户ID

	public int timestamp; // 服务器时间
	public int sidTimestamp; // 频道信息更新时间
	public byte[] cookie; // 登陆认证cookie
	public List<IpInfo> mediaProxyInfo = new ArrayList<>();
	public List<IpInfo> videoProxyInfo = new ArrayList<>();
	public static final byte NO_PING = 0;
	public static final byte PING_USE_CONFIGURE_SERVER = 1;
	public static final byte PING_USE_YYGW_INFO = 2;
	public long mediaSrcUpdateTs;
	/**
	 * Each value is a bit set: bit 0 marks the source valid, and bits 1 to 8
	 * (MEDIA_SRC_MIC_TYPE_MASK) hold a mic type. Insertion order is kept, which fixes the order of
	 * sids in getMediaSrcInfo.
	 */
	public LinkedHashMap<Integer, Integer> mediaSrcMap = new LinkedHashMap<>(); // key: mediasrcid, value: mediasrcinfo
	public int flag;
	public short proxyType;
	public byte echoType;
	public List<Long> echoProxyInfo = new ArrayList<>();
	public long uidNew = 0;
	public long sidNew = 0;
	public Map<Long, Integer> micUserNew = new HashMap<>();
	public List<String> cdns = new ArrayList<>();
	public Map<String, String> extraData = new HashMap<>();

	// 连麦相关
	public final static int SECRET_ROOM_RESERVE         = 0x8;

	public final static int MEDIA_SRC_MIC_TYPE_MASK     = 0x1fe;
	public final static int VALID_MEDIA_SRC_MASK        = 0x1;

	public final static int FLAG_PHONE_GAME_LIVE_MASK    = 0x1;
	public final static int FLAG_NORMAL_LIVE_MASK        = 0x2;
	public final static int FLAG_MULTI_LIVE_MASK        = 0x4;
	public final static int FLAG_VOICE_RESERVE        = 0x10;

	// proxyType
	public final static int PROXY_TYPE_MASK_MS_DIRECTOR = 0x01; // ms director
	public final static int PROXY_TYPE_MASK_VS_DIRECTOR = 0x02; // vs director

	// extra data keys
	public final static String EXTRA_KEY_MS_CODE_VERSION = "ms_code_version";
	public final static String EXTRA_KEY_VS_CODE_VERSION = "vs_code_version";
	public final static String EXTRA_KEY_AB_FLAG = "ab_flag";
	public final static String EXTRA_KEY_HLS_URL = "hls";


	/**
	 * True when bit 0x01 of proxyType is set; for example, proxyType 3 makes both this and
	 * isVsDirector true.
	 */
	public boolean isMsDirector() {
		return (proxyType & PROXY_TYPE_MASK_MS_DIRECTOR) == PROXY_TYPE_MASK_MS_DIRECTOR;
	}

	public boolean isVsDirector() {
		return (proxyType & PROXY_TYPE_MASK_VS_DIRECTOR) == PROXY_TYPE_MASK_VS_DIRECTOR;
	}

	// 返回 3: 多人直播；2: 手游直播；1: 有其他有效流路处于连麦模式1；0: 其他
	public int getMicStatus(int self) {
		// The multi-live bit is tested before the phone-game bit, so flag 5 yields 3. Only when
		// neither bit is set is mediaSrcMap scanned, skipping key 0 and self. A valid entry whose
		// mic type gets link mode 1 from MicUserStatus returns 1; for a value of 0x5 the type is
		// (0x5 & 0x1fe) >> 1 = 2.
		if((flag & FLAG_MULTI_LIVE_MASK) == FLAG_MULTI_LIVE_MASK) {
			return 3;
		} else if((flag & FLAG_PHONE_GAME_LIVE_MASK) == FLAG_PHONE_GAME_LIVE_MASK) {
			return 2;
		} else if(mediaSrcUpdateTs > 0 && mediaSrcMap != null && mediaSrcMap.size() > 0) {
			for(int key : mediaSrcMap.keySet()) {
				if (key == 0) continue;
				if (key != self) {
					// This local flag shadows the field flag and holds the map value for key.
					int flag = mediaSrcMap.get(key);
					if ((flag & VALID_MEDIA_SRC_MASK) == VALID_MEDIA_SRC_MASK) {
						int micUserType = (flag & MEDIA_SRC_MIC_TYPE_MASK) >> 1;
						if (MicUserStatus.getLinkMode((byte) micUserType) == 1) {
							return 1;
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Returns null when mediaSrcUpdateTs is not positive. Otherwise sids stays null for a null or
	 * empty map; if not, it lists, in map order, each nonzero key whose value has bit 0 set. For
	 * {0:1, 7:3, 9:2} that gives [7].
	 */
	public MediaSrcInfo getMediaSrcInfo() {
		int[] sids = null;
		if (mediaSrcUpdateTs > 0) {
			if (mediaSrcMap != null && mediaSrcMap.size() > 0) {
				ArrayList<Integer> sidList = new ArrayList<>();
				for(int key : mediaSrcMap.keySet()) {
					if (key != 0) {
						int flag = mediaSrcMap.get(key);
						if ((flag & VALID_MEDIA_SRC_MASK) == VALID_MEDIA_SRC_MASK) {
							sidList.add(key);
						}
					}
				}
				sids = NetworkUtils.toIntArray(sidList);
			}
			return new MediaSrcInfo(mediaSrcUpdateTs, sids);
		}
		return null;
	}

	public void checkMicConflict(int self){
		if (getMicStatus(self) != 0) {
			return;
		}
		if(mediaSrcUpdateTs > 0 && mediaSrcMap != null && mediaSrcMap.size() > 0) {
			for (int key : mediaSrcMap.keySet()) {
				if (key == 0) continue;
				if (key != self) {
					int flag = mediaSrcMap.get(key);
					if ((flag & VALID_MEDIA_SRC_MASK) == VALID_MEDIA_SRC_MASK) {
						int micUserType = (flag & MEDIA_SRC_MIC_TYPE_MASK) >> 1;
						if (MicUserStatus.getLinkMode((byte) micUserType) == 1) {
							return;
						}
					}
				}
			}
		}
		return;
	}
	@Override
	public ByteBuffer marshall( ByteBuffer in )
	{
		// The field order is the wire layout and must stay in step with unmarshall and size.
		in.putShort( resCode );
		in.putInt( reqId );
		in.putInt( srcId );
		in.putInt( sid );
		in.putInt( uid );
		ProtoCodec.c( in, cookie );
		in.putInt( timestamp );
		in.putInt( sidTimestamp );
		in = ProtoCodec.u( in, mediaProxyInfo, IpInfo.class );
		in = ProtoCodec.u( in, videoProxyInfo, IpInfo.class);
		in.putLong( mediaSrcUpdateTs );
		in = ProtoCodec.a( in, mediaSrcMap, Integer.class );
		in.putInt( flag );
		in.putShort(proxyType);
		in.put(echoType);
		in = ProtoCodec.u(in, echoProxyInfo, Long.class);
		in.putLong( uidNew );
		in.putLong( sidNew );
		in = ProtoCodec.a(in, micUserNew, Integer.class);
		in = ProtoCodec.u(in, cdns, String.class);
		in = ProtoCodec.a(in, extraData, String.class);
		return in;
	}

	@Override
	@SneakyThrows
	public void unmarshall( ByteBuffer in )
	{
		try
		{
			resCode = in.getShort();
			reqId = in.getInt();
			srcId = in.getInt();
			sid = in.getInt();
			uid = in.getInt();
			cookie = ProtoCodec.k( in );
			timestamp = in.getInt();

			sidTimestamp = in.getInt();

			ProtoCodec.h( in, mediaProxyInfo, IpInfo.class );
			ProtoCodec.h( in, videoProxyInfo, IpInfo.class);
			// Each trailing field is read only if bytes remain, so a reply that stops after the
			// proxy lists decodes with zeros and empty collections for the rest. echoType and
			// echoProxyInfo are read together under one check.
			if (in.hasRemaining()) mediaSrcUpdateTs = in.getLong();
			if (in.hasRemaining()) ProtoCodec.i( in, mediaSrcMap, Integer.class, Integer.class );
			if (in.hasRemaining()) flag = in.getInt();
			if (in.hasRemaining()) proxyType = in.getShort();
			if (in.hasRemaining()) {
				echoType = in.get();
				ProtoCodec.h(in, echoProxyInfo, Long.class);
			}
			if (in.hasRemaining()) uidNew = in.getLong();
			if (in.hasRemaining()) sidNew = in.getLong();
			// micUserNew is decoded with Long keys.
			if (in.hasRemaining()) ProtoCodec.i( in, micUserNew, Long.class, Integer.class );
			if (in.hasRemaining()) {
				ProtoCodec.h( in, cdns, String.class );
			}
			if (in.hasRemaining()) ProtoCodec.i( in, extraData, String.class, String.class);
		}
		catch( BufferUnderflowException e )
		{
			// An underflow anywhere, including inside an optional field that starts but is cut
			// short, becomes InvalidProtocolData.
			throw new InvalidProtocolData( e );
		}

	}

	@Override
	public int uri()
	{
		return mUri;
	}

	@Override
	public int seq()
	{
		return reqId;
	}

	@Override
	public void setSeq( int seq )
	{
		this.reqId = seq;
	}

	@Override
	public int size()
	{
		// 26 = resCode at 2 bytes plus reqId, srcId, sid, uid, timestamp and sidTimestamp at 4
		// bytes each.
		int len = ProtoCodec.w( cookie ) + 26;
		len += ProtoCodec.y( mediaProxyInfo );
		len += ProtoCodec.y( videoProxyInfo );
		// 8 bytes for mediaSrcUpdateTs.
		len += 8;

		len += ProtoCodec.x( mediaSrcMap );
		// 7 = flag at 4, proxyType at 2 and echoType at 1.
		len += 7;
		len += ProtoCodec.y( echoProxyInfo );
		// 16 bytes for uidNew and sidNew.
		len += 16;
		len += ProtoCodec.x( micUserNew );
		len += ProtoCodec.y( cdns );
		len += ProtoCodec.x( extraData );
		return len;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "PJoinChannelRes{" );
		sb.append( "resCode=" );
		sb.append( resCode );
		sb.append( ", reqId=" );
		sb.append( reqId & 0xffffffffL );
		sb.append( ", srcId=" );
		sb.append( srcId & 0xffffffffL );
		sb.append( ", sid=" );
		sb.append( sid & 0xffffffffL );
		sb.append( ", uid=" );
		sb.append( uid & 0xffffffffL );
		// Only the cookie length is logged, not its bytes.
		sb.append( ", cookie.len=" );
		sb.append( cookie == null ? 0 : cookie.length );
		sb.append( ", timestamp=" );
		sb.append( timestamp );
		sb.append( ", sidTimestamp=" );
		sb.append( sidTimestamp );
		sb.append( ", mediaSrcUpdateTs=" );
		sb.append( mediaSrcUpdateTs );
		sb.append( ", mediaSrcMap=" );
		sb.append( mediaSrcMap );
		sb.append( ", flag=" );
		sb.append( flag );
		sb.append( ", proxyType=" );
		sb.append( proxyType );
		sb.append( ", echoType=" );
		sb.append( echoType );
		sb.append(", echoProxyInfo.len=");
		sb.append(echoProxyInfo == null ? 0 : echoProxyInfo.size());
		// Each echo proxy entry is printed on its own line.
		for (Long ip : echoProxyInfo) {
			sb.append(" proxyInfo: ");
			sb.append(ip);
			sb.append("\n");
		}

		sb.append( ", uidNew=" );
		sb.append( uidNew );
		sb.append( ", sidNew=" );
		sb.append( sidNew );
		sb.append( ", micUserNew=" );
		sb.append( micUserNew );
		sb.append( ", cdns=" );
		sb.append( cdns );
		sb.append( ", extraData=" );
		sb.append( extraData );
		sb.append( ", mediaProxyInfo.len=" );
		sb.append( mediaProxyInfo == null ? 0 : mediaProxyInfo.size() );
		for( IpInfo ipInfo : mediaProxyInfo )
		{
			sb.append( ipInfo.toString() );
		}

		sb.append( ", videoProxyInfo.len=" );
		sb.append( videoProxyInfo == null ? 0 : videoProxyInfo.size() );
		for( IpInfo ipInfo : videoProxyInfo )
		{
			sb.append( ipInfo.toString() );
		}
		sb.append( "}" );
		return sb.toString();
	}
}
