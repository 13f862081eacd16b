/*
 * Holds one live-room media statistics report and converts it between its fields and a binary
 * record. marshall writes every field in a fixed order, unmarshall reads them back in that same
 * order, and size must equal exactly the bytes marshall writes, so all three have to change
 * together. Fields after isOwner are read only while bytes remain, so a shorter record still
 * decodes with its later fields left at defaults. For Android parcelling, writeToParcel stores
 * ProtoCodec.encode's output behind a length, and CREATOR rebuilds the object by skipping a
 * ten-byte header, decoding as little-endian and calling unmarshall.
 */
package sg.dalvadex.live.room.stat;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Instance fields are declared in the same order marshall writes them, which makes it easier to
 * keep marshall, unmarshall, size and toString in step when adding a field.
 */
public class PMediaLiveStat implements Marshallable, Parcelable{
	
	/**
	 * Passed with this object to ProtoCodec.encode in writeToParcel. Nothing checks it on the way
	 * back, because createFromParcel skips the header bytes without reading them.
	 */
	public static final int URI = 0x67c8;
	/**
	 * Reverses writeToParcel: it reads a length, then that many bytes, and decodes the body with
	 * unmarshall.
	 */
	public static final Creator<PMediaLiveStat> CREATOR = new Creator<PMediaLiveStat>() {

		@Override
		public PMediaLiveStat createFromParcel(Parcel source) {
			// The int that writeToParcel wrote first, the encoded buffer's limit, sets the size of
			// the array that receives the encoded bytes.
			byte[] data = new byte[source.readInt()];
			source.readByteArray(data);
			ByteBuffer buf = ByteBuffer.wrap(data);
			// ByteBuffer.wrap starts in big-endian order. Without this call, every short, int and
			// long would be read with its bytes reversed relative to a little-endian encoder.
			buf.order(ByteOrder.LITTLE_ENDIAN);
			// Skips 2 + 4 + 4 = 10 bytes, which this code treats as the header in front of the
			// body, so unmarshall starts at appId. If that header length changed, every field
			// would be read from the wrong offset.
			buf.position(2 + 4 + 4);

			PMediaLiveStat p = new PMediaLiveStat();
			// A decode failure is swallowed here. The caller still gets an object holding whatever
			// fields were read before the underflow, with zero or null for the rest.
			try {
				p.unmarshall(buf);
			} catch (InvalidProtocolData e) {
			}
			return p;
		}

		@Override
		public PMediaLiveStat[] newArray(int size) {
			return new PMediaLiveStat[size];
		}

	};
	
	public int appId;
	public int uid;
	public byte platform;
	//网络类型
	public byte netType;
	//客户端版本号
	public int clientVersionCode;
	//sdk版本号
	public int sdkVersionCode;
	//stat统计id
	public long statId;
	//语音中断总时间 秒   
	public short brokenVoiceTotalTime;
	//语音中断的次数
	public byte brokenVoiceTimes;
	//与服务器断开的时间
	public short msDisconnectedTime;
	//通话播放有声音的时间
	public short msPlayVoiceTime;
	//通话播放无声音的时间
	public short msPlaySilentTime;
	//用户发送有声音的时间
	public short msSendVoiceTime;
	//用户发送无声音的时间
	public short msSendSilentTime;
	//放大10倍 {(int)recorderBytes *10} kb
	public short recorderBytes;
	public int msSendPkgs;
	//kb
	public short msSendBytes;
	//kb
	public short recorderDiscardBytes;
	
	
	/*******接收******/	
	public short jitterAvg;
	public short jitterMax;
	public short jitterMin;
	public int msRecvPkgs;
	public int msRecvLossPkgs;
	public int playPkgs;
	//kb
	public short msRecvBytes;
	//kb
	public short playBytes;
	public short msRTTAvg;
	public short msRTTMax;
	public short msRTTMin;
	/**
	 * IPv4 address packed into an int. toString shows both the raw value and
	 * NetworkUtils.intToIpString's dotted form.
	 */
	public int msIP;
	//video 统计
	public int videoRecvBytes;//KByte  统计直播期间接收数据量
	public int videoSendBytes;//KByte  统计直播期间发送数据量
	public short videoRecvRateAvg;//kpbs 统计直播期间平均接收带宽
	public short videoSendRateAvg;//kpbs 统计直播期间平均发送带宽

	public byte videoFrameRateAvg;// 统计直播期间平均帧率

	public short videoWidth;
	public short videoHeight;
	public short videoBrokenTimes;
	public short videoBrokenTimeTotal;// second
	public byte videoBlackFramePercentage;// %
	/**
	 * Encoded with a length prefix through ProtoCodec.writeBytes. toString reports a null array as
	 * size 0.
	 */
	public byte[] videoConnectorTraceData;
	
	
	//media连接状态
	public byte msConnectState;
	//vs连接状态
	public byte vsConnectState;
	/**
	 * Packed IPv4 address like msIP. It is encoded after the video block but printed alongside
	 * msIP in toString.
	 */
	public int vsIP;
	//是否是房主
	public byte isOwner; 
	//本地所在的国家
	public String countryCode;
	/**
	 * Read only if bytes remain after countryCode, so it stays null when a record ends earlier.
	 */
	public byte[] mediaConnectorTraceData;
	/**
	 * This flag and the next are read only if bytes remain; otherwise they keep 0.
	 */
	public byte isUserEnableTrafficSaveMode;
	public byte isTrafficSaveModeStream;
	
	/**
	 * This field through audioLastTcpSendLoginInterval is 8 ints and 9 shorts, 50 bytes in all,
	 * matching the audio term in size(). Each one is optional on read.
	 */
	public int audioInRoomDuration;
	public int audioDevicePlayWriteCount;
	public int audioDevicePlayReadCount;
	/**
	 * The name is spelled as it stands; toString labels it audioRecvMediaPktsPing instead.
	 */
	public short aduioRecvMediaPktsPing;
	public int audioPingToLastPackInterval;
	public int audioUseUDPLinkDuration;
	public short audioUseUDPLinkCount;
	public int audioUseTCPLinkDuration;
	public short audioUseTCPLinkCount;
	public short audioTcpConnTimeOutCount;
	public short audioTcpLoginTimeOutCount;
	public short audioUdpLoginTimeOutCount;
	public short audioUdpCheckTimeOutCount;
	public short audioNotifyRegetCount;
	public short audioGetRegetResCount;
	public int audioLastUdpSendLoginInterval;
	public int audioLastTcpSendLoginInterval;
	
	/**
	 * Free-form string pairs encoded last. ConcurrentHashMap rejects null keys and values, so
	 * putting null throws. unmarshall decodes into this same instance rather than assigning a new
	 * map.
	 */
	public Map<String,String> extraMap = new ConcurrentHashMap<String, String>();
	
	/**
	 * Public static keys for extraMap entries. This class never refers to them itself, so the
	 * entries are filled in by callers.
	 */
	public static String FREEZED_THREAD_NAMES = "frz_thr_names";
	
	public static String UDP_CONNECT_SUCCESS_RATE = "udp_connect_success_rate_1000";
	public static String UDP_TIMEOUT_RATE = "udp_timeout_rate_1000";
	public static String ENLARGE_PING_TIME = "enlarge_ping_time";
	
	//以下：各种video特有的字段
	public static String EXTRAMAP_KEY_V_OWNER_CAP_ERROR = "v_o_cap_error";
	public static String EXTRAMAP_KEY_V_OWNER_CAP_ERR_CODE = "v_o_cap_err_code";
	public static String EXTRAMAP_KEY_V_OWNER_CAP_FRAMES = "v_o_capframe";
	public static String EXTRAMAP_KEY_V_OWNER_ENC_FRAMES = "v_o_encframe";
	
	public static String EXTRAMAP_KEY_V_MINUTE_PKT_NUM = "v_o_pkt_num";
	public static String EXTRAMAP_KEY_V_STAT_LOSS_INFO = "v_o_stat_loss";
	public static String EXTRAMAP_KEY_V_STAT_SLICE_FAIL = "v_o_slice_fail";

	public static String EXTRAMAP_KEY_V_OWNER_SEND_PKTS = "v_o_sendpkts";
	public static String EXTRAMAP_KEY_V_AVS_SEND_PKTS_PING = "v_a_sendpkts";
	public static String EXTRAMAP_KEY_V_OWNER_RESEND_PKTS = "v_o_resendpkts";
	public static String EXTRAMAP_KEY_V_OWNER_CAM_STAT = "v_o_cam_stat";

	public static String EXTRAMAP_KEY_V_OWNER_DROP_PKTS = "v_o_droppkts";
	public static String EXTRAMAP_KEY_V_OWNER_STOP_CAP = "v_o_stop_cap";
	public static String EXTRAMAP_KEY_V_OWNER_PRIVACY_MODE = "v_o_privacy";
	public static String EXTRAMAP_KEY_V_OWNER_BACKGROUND = "v_o_background";
	public static String EXTRAMAP_KEY_V_LOSS_PKT_STAT = "v_o_loss_pkt_stat";
	public static String EXTRAMAP_KEY_V_OWNER_PEERSTATS = "v_o_peerstats";
	public static String EXTRAMAP_KEY_V_DISPLAY_VIEW_STAT = "v_o_display_view_stat";
	
	public static String EXTRAMAP_KEY_V_PLAY_STUCK_STAT = "v_o_play_stuck_stat";
	//以上：各种video特有的字段。
	
	//以下是audio特有的字段
	public static String EXTRAMAP_KEY_A_OWNER_ENC_FRAMES = "a_o_encframe";
	public static String EXTRAMAP_KEY_A_RECV_BYTES = "a_a_recvbytes";
	public static String EXTRAMAP_KEY_A_RECV_PKTS = "a_a_recvpkts";
	public static String EXTRAMAP_KEY_A_R_PB_BYTES = "a_a_r_pb_bytes";
	public static String EXTRAMAP_KEY_A_R_PB_FRAMES = "a_a_r_pb_frames";
	public static String EXTRAMAP_KEY_A_REACH_MAX_PLAY_S = "a_a_max_p_s";
	public static String EXTRAMAP_KEY_A_OWNER_SEND_PKTS = "a_o_sendpkts";
	public static String EXTRAMAP_KEY_A_OWNER_DROP_PKTS = "a_o_droppkts";
	public static String EXTRAMAP_KEY_A_OWNER_CAP_FRAMES = "a_o_capframe";
	public static String EXTRAMAP_KEY_A_OWNER_RESEND_PKTS = "a_o_resendpkts";
	public static String EXTRAMAP_KEY_A_O_RECORD_STAT = "a_o_recordstat";
	public static String EXTRAMAP_KEY_A_OWNER_MUTE = "a_o_mute";
	public static String EXTRAMAP_KEY_A_OWNER_PEERSTATS = "a_o_peerstats";
	public static String EXTRAMAP_KEY_A_OWNER_DEVICE_OTHER_RECORD = "a_o_d_otherrecord";
	//以上：audio特有的字段
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The limit of ProtoCodec.encode's result marks how many bytes are meaningful. That count
		// is written first so createFromParcel can size its array before reading the bytes.
		ByteBuffer buf = ProtoCodec.encode(URI, this);
		dest.writeInt(buf.limit());
		dest.writeByteArray(buf.array());
	}

	@Override
	public ByteBuffer marshall(ByteBuffer buffer) {
		// Writes at the buffer's current position with no space check. The buffer needs at least
		// size() bytes remaining; otherwise ByteBuffer throws BufferOverflowException part-way
		// through, leaving a partial record.
		buffer.putInt(appId);
		buffer.putInt(uid);
		buffer.put(platform);
		buffer.put(netType);
		buffer.putInt(clientVersionCode);
		buffer.putInt(sdkVersionCode);
		buffer.putLong(statId);
		buffer.putShort(brokenVoiceTotalTime);
		buffer.put(brokenVoiceTimes);
		buffer.putShort(msDisconnectedTime);
		buffer.putShort(msPlayVoiceTime);
		buffer.putShort(msPlaySilentTime);
		buffer.putShort(msSendVoiceTime);
		buffer.putShort(msSendSilentTime);
		buffer.putShort(recorderBytes);
		buffer.putInt(msSendPkgs);
		buffer.putShort(msSendBytes);
		buffer.putShort(recorderDiscardBytes);
		buffer.putShort(jitterAvg);
		buffer.putShort(jitterMax);
		buffer.putShort(jitterMin);
		buffer.putInt(msRecvPkgs);
		buffer.putInt(msRecvLossPkgs);
		buffer.putInt(playPkgs);
		buffer.putShort(msRecvBytes);
		buffer.putShort(playBytes);
		buffer.putShort(msRTTAvg);
		buffer.putShort(msRTTMax);
		buffer.putShort(msRTTMin);
		buffer.putInt(msIP);
		
		// The fixed video scalars come next, 22 bytes from videoRecvBytes to
		// videoBlackFramePercentage, followed by one variable-length array.
		buffer.putInt(videoRecvBytes);
		buffer.putInt(videoSendBytes);
		buffer.putShort(videoRecvRateAvg);
		buffer.putShort(videoSendRateAvg);
		buffer.put(videoFrameRateAvg);
		buffer.putShort(videoWidth);
		buffer.putShort(videoHeight);
		buffer.putShort(videoBrokenTimes);
		buffer.putShort(videoBrokenTimeTotal);
		buffer.put(videoBlackFramePercentage);
		// Variable length. size() counts it with ProtoCodec.byteArraySize, so the two must agree,
		// or the buffer sized from size() is too small or too large.
		ProtoCodec.writeBytes(buffer, videoConnectorTraceData);
		
		// These four fields, through isOwner, are the last ones unmarshall reads unconditionally.
		// Everything written after isOwner is optional to a reader.
		buffer.put(msConnectState);
		buffer.put(vsConnectState);
		buffer.putInt(vsIP);
		buffer.put(isOwner);
		// The first field a reader treats as optional. If it is missing, so is everything after
		// it.
		ProtoCodec.writeString(buffer, countryCode);
		ProtoCodec.writeBytes(buffer, mediaConnectorTraceData);
		buffer.put(isUserEnableTrafficSaveMode);
		buffer.put(isTrafficSaveModeStream);
		
		buffer.putInt(audioInRoomDuration);
		buffer.putInt(audioDevicePlayWriteCount);
		buffer.putInt(audioDevicePlayReadCount);
		buffer.putShort(aduioRecvMediaPktsPing);
		buffer.putInt(audioPingToLastPackInterval);
		buffer.putInt(audioUseUDPLinkDuration);
		buffer.putShort(audioUseUDPLinkCount);
		buffer.putInt(audioUseTCPLinkDuration);
		buffer.putShort(audioUseTCPLinkCount);
		buffer.putShort(audioTcpConnTimeOutCount);
		buffer.putShort(audioTcpLoginTimeOutCount);
		buffer.putShort(audioUdpLoginTimeOutCount);
		buffer.putShort(audioUdpCheckTimeOutCount);
		buffer.putShort(audioNotifyRegetCount);
		buffer.putShort(audioGetRegetResCount);
		buffer.putInt(audioLastUdpSendLoginInterval);
		buffer.putInt(audioLastTcpSendLoginInterval);
		
		// Written last, so a reader reaches it only when every earlier optional field was present.
		ProtoCodec.writeMap(buffer, extraMap, String.class);
		return buffer;
	}

	@Override
	public void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
		// Reads in exactly marshall's order. Reordering or retyping a field on only one side
		// shifts every later field.
		try {
			appId = buffer.getInt();
			uid = buffer.getInt();
			platform = buffer.get();
			netType = buffer.get();
			clientVersionCode = buffer.getInt();
			sdkVersionCode = buffer.getInt();
			statId = buffer.getLong();
			brokenVoiceTotalTime = buffer.getShort();
			brokenVoiceTimes = buffer.get();
			msDisconnectedTime = buffer.getShort();
			msPlayVoiceTime = buffer.getShort();
			msPlaySilentTime = buffer.getShort();
			msSendVoiceTime = buffer.getShort();
			msSendSilentTime = buffer.getShort();
			recorderBytes = buffer.getShort();
			msSendPkgs = buffer.getInt();
			msSendBytes = buffer.getShort();
			recorderDiscardBytes = buffer.getShort();
			jitterAvg = buffer.getShort();
			jitterMax = buffer.getShort();
			jitterMin = buffer.getShort();
			msRecvPkgs = buffer.getInt();
			msRecvLossPkgs = buffer.getInt();
			playPkgs = buffer.getInt();
			msRecvBytes = buffer.getShort();
			playBytes = buffer.getShort();
			msRTTAvg = buffer.getShort();
			msRTTMax = buffer.getShort();
			msRTTMin = buffer.getShort();
			msIP = buffer.getInt();
			
			videoRecvBytes = buffer.getInt();
			videoSendBytes = buffer.getInt();
			videoRecvRateAvg = buffer.getShort();
			videoSendRateAvg = buffer.getShort();
			videoFrameRateAvg = buffer.get();
			videoWidth = buffer.getShort();
			videoHeight = buffer.getShort();
			videoBrokenTimes = buffer.getShort();
			videoBrokenTimeTotal = buffer.getShort(); // second
			videoBlackFramePercentage = buffer.get(); // %
			
			// Nothing before this point is optional. If a record stops anywhere up to isOwner, the
			// read underflows and the whole decode fails.
			videoConnectorTraceData = ProtoCodec.readBytes(buffer);
			
			msConnectState = buffer.get();
			vsConnectState = buffer.get();
			vsIP = buffer.getInt();
			isOwner = buffer.get();
			
			// Each optional read checks only that at least one byte remains, not that the whole
			// value fits. With 2 bytes left, a getInt underflows, and the catch turns that into
			// InvalidProtocolData rather than leaving the field at 0.
			if(buffer.remaining() > 0){
				countryCode = ProtoCodec.readString(buffer);
			}
			if (buffer.remaining() > 0) {
				mediaConnectorTraceData = ProtoCodec.readBytes(buffer);
			}
			
			if(buffer.remaining() > 0){
				isUserEnableTrafficSaveMode = buffer.get();
			}
			
			if(buffer.remaining() > 0){
				isTrafficSaveModeStream = buffer.get();
			}
					
			// A record that stops right after isTrafficSaveModeStream decodes successfully and
			// leaves every audio counter below at 0.
			if(buffer.remaining() > 0){
				audioInRoomDuration = buffer.getInt();
			}
			if(buffer.remaining() > 0){
				audioDevicePlayWriteCount = buffer.getInt(); 
			}
			if(buffer.remaining() > 0){
				audioDevicePlayReadCount = buffer.getInt();
			}
			if(buffer.remaining() > 0){
				aduioRecvMediaPktsPing = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioPingToLastPackInterval = buffer.getInt();
			}
			if(buffer.remaining() > 0){
				audioUseUDPLinkDuration = buffer.getInt();
			}
			if(buffer.remaining() > 0){
				audioUseUDPLinkCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioUseTCPLinkDuration = buffer.getInt();
			}
			if(buffer.remaining() > 0){
				audioUseTCPLinkCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioTcpConnTimeOutCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioTcpLoginTimeOutCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioUdpLoginTimeOutCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioUdpCheckTimeOutCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioNotifyRegetCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioGetRegetResCount = buffer.getShort();
			}
			if(buffer.remaining() > 0){
				audioLastUdpSendLoginInterval = buffer.getInt();
			}
			if(buffer.remaining() > 0){
				audioLastTcpSendLoginInterval = buffer.getInt();
			}
			
			if(buffer.remaining() > 0){
				// Present only when bytes follow the audio block. The decoded pairs go into the
				// existing extraMap instance.
				ProtoCodec.readMap(buffer, extraMap, String.class, String.class);
			}

			
		} catch (BufferUnderflowException e) {
			// Wraps the underflow so callers deal only with InvalidProtocolData. Fields read
			// before the failure keep their new values, so the object can be partly updated.
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public int size() {
		// The fixed part sums to 162 bytes: 49 for appId through recorderDiscardBytes, 32 for
		// jitterAvg through msIP, 22 for the video scalars, 7 for msConnectState through isOwner,
		// 2 for the traffic-save flags and 50 for the audio block. The remainder comes from the
		// ProtoCodec size helpers for the two byte arrays, countryCode and extraMap.
		int s = 4 + 4 + 1 + 1 + 4 + 4 + 8 + 2 + 1 + 2 + 2 + 2 + 2 + 2 + 2 + 4 + 2 + 2 + 
				2 + 2 + 2 + 4 + 4 + 4 + 2 + 2 + 2 + 2 + 2 + 4 + 4 + 4 + 2 + 2 + 1 + 2 + 2 + 2 + 2 + 1 + ProtoCodec.byteArraySize(videoConnectorTraceData) + 
				1 + 1 + 4 + 1 + ProtoCodec.stringSize(countryCode) +
				ProtoCodec.byteArraySize(mediaConnectorTraceData) +
				1 + 1 + //end1
		 		4 + 4 + 4 + 2 + 4 + 4 + 2 + 4 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 4 + 4 + //audio backup
		 		ProtoCodec.mapSize(extraMap);
		return s;
	}
	
	@Override
	public String toString() {
		// Builds a multi-line, human-readable dump with a unit suffix where one applies. It is not
		// the wire format and cannot be parsed back.
		StringBuilder sb = new StringBuilder();
		sb.append("[MediaLiveStat]\n");
		sb.append("appId").append(":").append(appId).append(",");
		sb.append("uid").append(":").append(uid).append("\n");
		sb.append("platform").append(":").append(platform).append(",");
		sb.append("net").append(":").append(netType).append("\n");
		sb.append("client_ver").append(":").append(clientVersionCode).append(",");
		sb.append("sdk_ver").append(":").append(sdkVersionCode).append("\n");
		sb.append("stat_id").append(":").append(statId).append("\n");
		
		// The suffixes appended here and below are printed as-is and do not convert the stored
		// values.
		sb.append("brokenVoiceTotal").append(":").append(brokenVoiceTotalTime).append("s").append("\n");
		sb.append("brokenVoiceTimes").append(":").append(brokenVoiceTimes).append("\n");
		sb.append("msDisconnectedTime").append(":").append(msDisconnectedTime).append("s").append("\n");
		sb.append("msPlayVoiceTime").append(":").append(msPlayVoiceTime).append("s").append("\n");
		sb.append("msPlaySilentTime").append(":").append(msPlaySilentTime).append("s").append("\n");
		sb.append("msSendVoiceTime").append(":").append(msSendVoiceTime).append("s").append("\n");
		sb.append("msSendSilentTime").append(":").append(msSendSilentTime).append("s").append("\n");
		// Scaled by 10 for display, so a stored value of 12 prints as 120KB. The int
		// multiplication means a large short cannot overflow here.
		sb.append("recorderBytes").append(":").append(recorderBytes * 10).append("KB").append("\n");
		sb.append("msSendPkgs").append(":").append(msSendPkgs).append("\n");
		sb.append("msSendBytes").append(":").append(msSendBytes).append("KB").append("\n");
		sb.append("recorderDiscardBytes").append(":").append(recorderDiscardBytes).append("KB").append("\n");
		sb.append("jitterAvg").append(":").append(jitterAvg).append("\n");
		sb.append("jitterMax").append(":").append(jitterMax).append("\n");
		sb.append("jitterMin").append(":").append(jitterMin).append("\n");
		sb.append("msRecvPkgs").append(":").append(msRecvPkgs).append("\n");
		sb.append("msRecvLossPkgs").append(":").append(msRecvLossPkgs).append("\n");
		sb.append("playPkgs").append(":").append(playPkgs).append("\n");
		sb.append("msRecvBytes").append(":").append(msRecvBytes).append("KB").append("\n");
		sb.append("playBytes").append(":").append(playBytes).append("KB").append("\n");
		sb.append("msRTTAvg").append(":").append(msRTTAvg).append("\n");
		sb.append("msRTTMax").append(":").append(msRTTMax).append("\n");
		sb.append("msRTTMin").append(":").append(msRTTMin).append("\n");
		// Prints the raw int followed by the dotted-address string from NetworkUtils.
		sb.append("msIP").append(":").append(msIP).append(",").append(NetworkUtils.intToIpString(msIP)).append("\n");
		sb.append("vsIP").append(":").append(vsIP).append(",").append(NetworkUtils.intToIpString(vsIP)).append("\n");
		
		sb.append("videoRecvBytes").append(":").append(videoRecvBytes).append("KB").append("\n");
		sb.append("videoSendBytes").append(":").append(videoSendBytes).append("KB").append("\n");
		sb.append("videoRecvRateAvg").append(":").append(videoRecvRateAvg).append("kbps").append("\n");
		sb.append("videoSendRateAvg").append(":").append(videoSendRateAvg).append("kbps").append("\n");
		sb.append("videoFrameRateAvg").append(":").append(videoFrameRateAvg).append("\n");
		sb.append("videoWidth").append(":").append(videoWidth).append("\n");
		sb.append("videoHeight").append(":").append(videoHeight).append("\n");
		sb.append("videoBrokenTimes").append(":").append(videoBrokenTimes).append("\n");
		sb.append("videoBrokenTimeTotal").append(":").append(videoBrokenTimeTotal).append("s").append("\n");
		sb.append("videoBlackFramePercentage").append(":").append(videoBlackFramePercentage).append("%").append("\n");
		// Prints only the array's length; a null array prints as 0.
		sb.append("videoConnectorTraceData size").append(":").append(videoConnectorTraceData == null ? 0 : videoConnectorTraceData.length).append("\n");
		
		sb.append("msConnectState").append(":").append(msConnectState).append(",");
		sb.append("vsConnectState").append(":").append(vsConnectState).append("\n");
		
		sb.append("isOwner").append(":").append(isOwner).append("\n");
		sb.append("isUserEnableTrafficSaveMode").append(":").append(isUserEnableTrafficSaveMode).append("\n");
		sb.append("isTrafficSaveModeStream").append(":").append(isTrafficSaveModeStream).append("\n");
		
		sb.append("audioInRoomDuration").append(":").append(audioInRoomDuration).append("\n");
		sb.append("audioDevicePlayWriteCount").append(":").append(audioDevicePlayWriteCount).append("\n");
		sb.append("audioDevicePlayReadCount").append(":").append(audioDevicePlayReadCount).append("\n");
		// The label differs from the field's spelling, so searching logs for the field name will
		// not find it.
		sb.append("audioRecvMediaPktsPing").append(":").append(aduioRecvMediaPktsPing).append("\n");
		sb.append("audioPingToLastPackInterval").append(":").append(audioPingToLastPackInterval).append("\n");
		sb.append("audioUseUDPLinkDuration").append(":").append(audioUseUDPLinkDuration).append("\n");
		sb.append("audioUseUDPLinkCount").append(":").append(audioUseUDPLinkCount).append("\n");
		sb.append("audioUseTCPLinkDuration").append(":").append(audioUseTCPLinkDuration).append("\n");
		sb.append("audioUseTCPLinkCount").append(":").append(audioUseTCPLinkCount).append("\n");
		sb.append("audioTcpConnTimeOutCount").append(":").append(audioTcpConnTimeOutCount).append("\n");
		sb.append("audioTcpLoginTimeOutCount").append(":").append(audioTcpLoginTimeOutCount).append("\n");
		sb.append("audioUdpLoginTimeOutCount").append(":").append(audioUdpLoginTimeOutCount).append("\n");
		sb.append("audioUdpCheckTimeOutCount").append(":").append(audioUdpCheckTimeOutCount).append("\n");
		sb.append("audioNotifyRegetCount").append(":").append(audioNotifyRegetCount).append("\n");
		sb.append("audioGetRegetResCount").append(":").append(audioGetRegetResCount).append("\n");
		sb.append("audioLastUdpSendLoginInterval").append(":").append(audioLastUdpSendLoginInterval).append("\n");
		sb.append("audioLastTcpSendLoginInterval").append(":").append(audioLastTcpSendLoginInterval).append("\n");
		
		// Relies on the map's own toString for the entry format. countryCode and
		// mediaConnectorTraceData are not printed anywhere in this summary.
		sb.append("extramap").append(":").append(extraMap);
		
		return sb.toString();
	}
}
