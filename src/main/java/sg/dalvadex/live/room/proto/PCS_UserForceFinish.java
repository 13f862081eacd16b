/*
 * Message that ends a user's session in a group, with a flag, a punishment type and a string
 * reserve map, laid out as uid, gid, seqId, flag, punishType, reserve. When reading, the last two
 * fields are optional, so a shorter body decodes without error and leaves them untouched. size()
 * always counts them, and marshall always writes the full 22 fixed bytes plus the map.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UserForceFinish implements IProtocol {
	public static final int URI = 2309513;
	public int uid;
	public long gid;
	public int seqId;
	public int flag;
	// type说明
	public static final int PUNISH_TYPE_CLASSA = 1;
	public static final int PUNISH_TYPE_CLASSB = 2;
	public static final int PUNISH_TYPE_WARNING = 3;
	public static final int PUNISH_TYPE_LIVE_BAN = 4;
	public static final int PUNISH_TYPE_BAN_ACC = 6;
	public static final int PUNISH_TYPE_BAN_LIVE10 = 7;
	public static final int PUNISH_TYPE_BAN_LIVE10_101 = 101;
	public static final int PUNISH_TYPE_SPECIAL_CLASSA = 8;
	public static final int PUNISH_TYPE_DOUBLE_UNDERAGE = 11;
	public static final int PUNISH_TYPE_PUBLIC_UNTALK = 10;

	public static final int PUNISH_TYPE_LIVE_ACCOUNT_BAN = 43;
	public static final int PUNISH_TYPE_LIVE_BAN_SB = 63;


	/**
	 * Sent as two bytes, so only values in the short range can be carried.
	 */
	public short punishType;
	public Map<String, String> reserve = new HashMap();

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(this.uid);
		bb.putLong(this.gid);
		bb.putInt(this.seqId);
		bb.putInt(this.flag);
		bb.putShort(this.punishType);
		ProtoCodec.putMap(bb, this.reserve, String.class);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			this.uid = bb.getInt();
			this.gid = bb.getLong();
			this.seqId = bb.getInt();
			this.flag = bb.getInt();
			// This read needs two full bytes. With exactly one byte left, punishType is skipped
			// and the next check hands that byte to getMap.
			if (bb.remaining() >= 2) {
				this.punishType = bb.getShort();
			}
			if (bb.hasRemaining()) {
				ProtoCodec.getMap(bb, this.reserve, String.class, String.class);
			}
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		 return 4 + 8 + 4 + 4 + 2 + ProtoCodec.mapSize(reserve);
	}

	@Override
	public final int uri() {
		return URI;
	}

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
		return "PCS_UserForceFinish{" + "uid=" + uid + ", gid=" + gid + ", seqId=" + seqId + ", flag=" + flag + ", punishType=" + punishType + ", reserve=" + reserve + "}";
	}

}
