/*
 * Request to take over a room, naming the sender uid, the room and the targetUid, followed by a
 * string-to-string reserve map that ProtoCodec encodes. The body is 20 fixed bytes plus the
 * encoded length of the map, and the map comes last in both marshall and unmarshall. A read that
 * runs past the buffer becomes InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_RoomTakeOverReq
		implements IProtocol {
	public static int URI =764035;
	public int seqId;
	public int uid;
	public long roomId;
	public int targetUid;
	public Map<String, String> reserve = new java.util.HashMap();

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(this.seqId);
		bb.putInt(this.uid);
		bb.putLong(this.roomId);
		bb.putInt(this.targetUid);
		ProtoCodec.putMap(bb, this.reserve, String.class);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			this.seqId = bb.getInt();
			this.uid = bb.getInt();
			this.roomId = bb.getLong();
			this.targetUid = bb.getInt();
			ProtoCodec.getMap(bb, this.reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		// 20 = 4 (seqId) + 4 (uid) + 8 (roomId) + 4 (targetUid). The map's encoded length comes
		// from ProtoCodec.mapSize, so the size follows the map's contents.
		return 20 + ProtoCodec.mapSize(this.reserve);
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
		return "PCS_RoomTakeOverReq{seqId=" + this.seqId + ", uid=" + this.uid + ", roomId=" + this.roomId + ", targetUid=" + this.targetUid + ", reserve=" + this.reserve + '}';
	}
}
