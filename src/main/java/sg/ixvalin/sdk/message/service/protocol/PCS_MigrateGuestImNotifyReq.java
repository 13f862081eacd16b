/*
 * Carries a guest uid with a list of peer uids and a string map as a binary request. marshall
 * writes two ints, then the list and the map through ProtoCodec. unmarshall reads them back in the
 * same order. seq() and setSeq read and write seqId, which is the first int on the wire.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MigrateGuestImNotifyReq implements IProtocol {
	public static int URI = 0x3F111D;

	@Override
	public final int uri() {
		return URI;
	}

	public int seqId;
	public int guestUid;
	/**
	 * The list and map are created at construction and are never null here, so marshall and size
	 * can encode them directly.
	 */
	public List<Integer> peerUids = new ArrayList<Integer>();
	public Map<String, String> reserve = new HashMap<String, String>();

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(guestUid);
		ProtoCodec.putList(bb, peerUids, Integer.class);
		ProtoCodec.putMap(bb, reserve, String.class);
		return bb;
	}

	@Override
	public final int size() {
		// 8 covers seqId and guestUid; the list and map encodings are sized by ProtoCodec and
		// added on top.
		int size = 8;
		size += ProtoCodec.listSize(peerUids);
		size += ProtoCodec.mapSize(reserve);
		return size;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) throws InvalidProtocolData {
		try {
			seqId = bb.getInt();
			guestUid = bb.getInt();
			// Decoding fills the existing peerUids list and reserve map objects instead of
			// assigning new ones.
			ProtoCodec.getList(bb, peerUids, Integer.class);
			ProtoCodec.getMap(bb, reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			// A short buffer ends decoding with InvalidProtocolData after the earlier fields have
			// already been overwritten.
			throw new InvalidProtocolData(e);
		}
	}
	
	@Override
	public final int seq() {
		return seqId;
	}
	
	@Override
	public final void setSeq(int seq) {
		this.seqId = seq;
	}

}
