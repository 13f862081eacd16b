/*
 * Request to update room attributes, sent as a sequence id, an int-keyed map of string attributes
 * and the owner uid, in that order. size() is 8 for the two ints plus the map's encoded length.
 * unmarshall reads the map before ownerUid, so its order must match marshall.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UpdateRoomAttrReq
		implements IProtocol {
	public static int URI =256905;
	public int seqId;
	public Map<Integer, String> attrs = new HashMap();
	/**
	 * This field is written after the variable-length map, so its offset in the buffer depends on
	 * the map's contents.
	 */
	public int ownerUid;

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(this.seqId);
		ProtoCodec.putMap(bb, this.attrs, String.class);
		bb.putInt(this.ownerUid);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			this.seqId = bb.getInt();
			ProtoCodec.getMap(bb, this.attrs, Integer.class, String.class);
			this.ownerUid = bb.getInt();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		return 8 + ProtoCodec.mapSize(this.attrs);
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
}
