/*
 * Encodes a rank type, a score difference and a reserve string map to and from a ByteBuffer, using
 * the same byte layout as IncrRankGiftInfo with differently named fields.
 */
package sg.dalvadex.live.protocol.rank;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * ({rtype:INT(4),diffScore:INT(4),reserve:MAP<STR,STR>})
 */
public class MRListIncrRankInfo implements Marshallable {
	public int incrRankType;
	public int scoreDiff;
	public Map<String, String> reserve = new HashMap<String, String>();


	public MRListIncrRankInfo() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		// Any read past the buffer's end becomes InvalidProtocolData instead of
		// BufferUnderflowException.
		try {
			incrRankType = bb.getInt();
			scoreDiff = bb.getInt();
			ProtoCodec.readMap(bb, reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(incrRankType);
		bb.putInt(scoreDiff);
		ProtoCodec.writeMap(bb, reserve, String.class);
		return bb;
	}


	@Override
	public final int size() {
		// 8 bytes for incrRankType and scoreDiff, then the encoded map.
		return 8 + ProtoCodec.mapSize(reserve);
	}
}
