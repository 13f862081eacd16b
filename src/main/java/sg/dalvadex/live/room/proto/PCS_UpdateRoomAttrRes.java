/*
 * Reply to an attribute update that carries the sequence id, a result code, the int-keyed
 * attribute map and the owner uid. size() counts 12 fixed bytes (seqId, resCode, ownerUid) plus
 * the map.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UpdateRoomAttrRes
		implements IProtocol {
	public static int URI =257161;
	public int seqId;
	public int resCode;
	public Map<Integer, String> attrs = new HashMap();
	public int ownerUid;

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(this.seqId);
		bb.putInt(this.resCode);
		ProtoCodec.putMap(bb, this.attrs, String.class);
		bb.putInt(this.ownerUid);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			this.seqId = bb.getInt();
			this.resCode = bb.getInt();
			ProtoCodec.getMap(bb, this.attrs, Integer.class, String.class);
			// ownerUid is read only when bytes remain after the map. A body that ends at the map
			// leaves it at 0, or at its earlier value on a reused object, instead of failing.
			if (bb.hasRemaining()) {
				this.ownerUid = bb.getInt();
			}
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		return 12 + ProtoCodec.mapSize(this.attrs);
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
