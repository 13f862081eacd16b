/*
 * Reply to a forced finish that echoes uid and gid with a result code and a string reserve map
 * held in a ValueNotNullMutableExtraMap. The body is 16 fixed bytes plus the map. The map is
 * decoded only if bytes remain after resCode.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.utils.ValueNotNullMutableExtraMap;

public class PCS_UserForceFinishRes implements IProtocol {
	public static final int URI = 2309769;
	public int uid;
	public long gid;
	public int resCode;
	public Map<String, String> reserve = new ValueNotNullMutableExtraMap();
	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(this.uid);
		bb.putLong(this.gid);
		bb.putInt(this.resCode);
		ProtoCodec.putMap(bb, this.reserve, String.class);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			this.uid = bb.getInt();
			this.gid = bb.getLong();
			this.resCode = bb.getInt();
			// A body that ends right after resCode leaves reserve as it was.
			if (bb.hasRemaining()) {
				ProtoCodec.getMap(bb, this.reserve, String.class, String.class);
			}
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		 return 4 + 8 + 4 + ProtoCodec.mapSize(reserve);
	}

	@Override
	public final int uri() {
		return URI;
	}

	/**
	 * This message carries no sequence id: seq() always returns 0 and setSeq ignores its argument,
	 * so a value passed to setSeq is lost.
	 */
	@Override
	public final int seq() {
		return 0;
	}

	@Override
	public final void setSeq(int seq) {

	}
	@Override
	public final String toString() {
		return "PCS_UserForceFinishRes{" + "uid=" + uid + ", gid=" + gid + ", resCode=" + resCode + ", reserve=" + reserve + "}";
	}
}
