/*
 * Reply to a room take-over request, holding the echoed sequence id, an int result code and a
 * string-to-string reserve map. Fields are written and read in the same order with the map last.
 * The size is 8 fixed bytes plus the map's encoded length.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_RoomTakeOverRes
		implements IProtocol {
	public static int URI =764291;
	public int seqId;
	public int resCode;
	public Map<String, String> reserve = new HashMap();

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(this.seqId);
		bb.putInt(this.resCode);
		ProtoCodec.putMap(bb, this.reserve, String.class);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			this.seqId = bb.getInt();
			this.resCode = bb.getInt();
			ProtoCodec.getMap(bb, this.reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		return 8 + ProtoCodec.mapSize(this.reserve);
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
		// seqId is masked into a long so that it prints as unsigned. For example, a seqId of -1
		// shows as 4294967295.
		return "PCS_RoomTakeOverRes{seqId=" + (this.seqId & 0xFFFFFFFFL) + ", resCode=" + this.resCode + ", reserve=" + this.reserve + '}';
	}
}
