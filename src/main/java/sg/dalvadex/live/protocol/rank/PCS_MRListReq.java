/*
 * Request for a ranking list tied to a host uid, carrying a list type, a time offset, a list of
 * user-info key strings and a reserve map; fields go to and from the ByteBuffer in the order of
 * the class comment.
 */
package sg.dalvadex.live.protocol.rank;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

// type=4101661
/**
 * ({sq:INT,hostUid:INT(4),listType:SHORT(2),tOffset:SHORT(2),userInfoKeys:LIST<STR>,reserve:MAP<STR,STR>})
 */
public class PCS_MRListReq implements IProtocol {
	/**
	 * 1001 << 12 is 4100096, and OR-ing in 1565 (below 4096, so it fits the low 12 bits) gives
	 * 4101661; this pair uses a 12-bit low part, unlike the 10-bit shifts of the other rank
	 * messages.
	 */
	public static int URI = 1001 << 12 | 1565;

	public int seqId;
	public int hostUid;
	public short listType;
	public short tOffset;
	public List<String> userInfoKeys = new ArrayList<String>();
	public Map<String, String> reserve = new HashMap<String, String>();


	public PCS_MRListReq() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			hostUid = bb.getInt();
			listType = bb.getShort();
			tOffset = bb.getShort();
			ProtoCodec.readList(bb, userInfoKeys, String.class);
			ProtoCodec.readMap(bb, reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(hostUid);
		// listType and tOffset are 2-byte shorts; writing them with putInt would shift every later
		// field by 4 bytes.
		bb.putShort(listType);
		bb.putShort(tOffset);
		ProtoCodec.writeList(bb, userInfoKeys, String.class);
		ProtoCodec.writeMap(bb, reserve, String.class);
		return bb;
	}


	@Override
	public final int size() {
		// 12 is seqId and hostUid (4 bytes each) plus the two 2-byte shorts.
		return 12 + ProtoCodec.listSize(userInfoKeys) + ProtoCodec.mapSize(reserve);
	}


	@Override
	public final int uri() {
		return URI;
	}


	@Override
	public final int seq() {
		return this.seqId;
	}


	@Override
	public final void setSeq(int sq) {
		this.seqId = sq;
	}
}
