/*
 * Request for a user to join a media group. It holds the group id, an int reserver field, the
 * client version and type, the protocol version, the device id, the secret key and a string extra
 * map. The strings and the map use ProtoCodec's encodings, so their size depends on content, and
 * size() adds stringSize and mapSize to the 24 fixed bytes. marshall and unmarshall walk the
 * fields in one fixed order, and any underflow while reading becomes InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.utils.ValueNotNullMutableExtraMap;

/**
 * 用户加入媒体组
 */
public class PCS_UserJoinMediaGroup implements IProtocol {
	public static final int URI = 15491;
	public static final String KEY_OWNER_VERSION = "o_v";
	public static final String KEY_OWNER_PLATFORM = "o_p";
	public int seqId;
	public long gid; // 群id
	public int reserver;
	public  String clientVersion;
	public  int clientType;
	/**
	 * Defaults to 19 for a newly built request. unmarshall overwrites it with the received value.
	 */
	public  int version = 19; // Protocol version number
	public  String deviceid; // 设备ID
	public  String secretKey; // SecretKey
	public Map<String, String> other = new ValueNotNullMutableExtraMap();
	/**
	 * This constant and the FLAG_ and ROOM_TYPE_ constants below are single-bit values (1, 2, 8,
	 * 0x20, 64; and 4, 8, 256), so several can be combined with bitwise OR. No method in this
	 * class reads them.
	 */
	public static final int FIRST_JOIN_RESERVE = 0x00000020;
		


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putLong(gid);
		bb.putInt(reserver);
		ProtoCodec.putString(bb, clientVersion);
		bb.putInt(clientType);
		bb.putInt(version);
		ProtoCodec.putString(bb, deviceid);
		ProtoCodec.putString(bb, secretKey);

		ProtoCodec.putMap(bb, other, String.class);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			gid = bb.getLong();
			reserver = bb.getInt();
			clientVersion = ProtoCodec.getString(bb);
			clientType = bb.getInt();
			version = bb.getInt();
			deviceid = ProtoCodec.getString(bb);
			secretKey = ProtoCodec.getString(bb);

			ProtoCodec.getMap(bb, other, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		// The fixed part is 4 (seqId) + 8 (gid) + 4 (reserver) + 4 (clientType) + 4 (version) =
		// 24.
		return 4 + 8 + 4 + ProtoCodec.stringSize(clientVersion) + 4 + 4
				+ ProtoCodec.stringSize(deviceid) + ProtoCodec.stringSize(secretKey) +
				+ ProtoCodec.mapSize(other);
	}

	@Override
	public final int uri() {
		return URI;
	}

	public static final int FLAG_IS_AUDIENCE = 0x00000001;

	public static final int FLAG_IS_OWNER = 0x00000002;

	/**
	 * These key strings are kept with the message for callers to use. None of them is read by this
	 * class.
	 */
	public static final String KEY_IS_ALPHA_VERSION = "test_flag";

	public static final String KEY_IS_PERSIST = "isPersist";

	public static final String OTHER_KEY_COUNTRY_CODE = "countryCode";

	public static final String OTHER_KEY_PUSH_MSG_TYPE = "push_msgtype";

	public static final int FLAG_IS_MULTI_LIVE = 8;

	public static final int ROOM_TYPE_MULTI_NINE = 4;
	public static final int ROOM_TYPE_OWNER_MUTE = 8;
	public static final int ROOM_TYPE_MULTI_TWELVE = 256;

	public static final int FLAG_VOICE_RESERVE = 64;

	@Override
	public final int seq() {
		return seqId;
	}

	@Override
	public final void setSeq(int seq) {
		seqId = seq;
	}

	@Override
	public final String toString() {
		return "PCS_UserJoinMediaGroup{" +
				"seqId=" + (seqId & 0xFFFFFFFFL) +
				", gid=" + gid +
				", reserver=" + reserver +
				", clientVersion='" + clientVersion + '\'' +
				", clientType=" + clientType +
				", version=" + version +
				", deviceid='" + deviceid + '\'' +
				", secretKey='" + secretKey +
				"', map=" + other +
				'}';
	}
}
