/*
 * Pairs a rank type and a score difference with a map of extra strings, encoding them as two
 * 4-byte ints followed by the ProtoCodec map.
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
public class IncrRankGiftInfo implements Marshallable {
	public int incrRankType;
	public int diffScore;
	public Map<String, String> extPars = new HashMap<String, String>();


	public IncrRankGiftInfo() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		// Input that runs short is rethrown as InvalidProtocolData, so callers see one protocol
		// error type.
		try {
			incrRankType = bb.getInt();
			diffScore = bb.getInt();
			// Entries are added into the existing extPars instance.
			ProtoCodec.readMap(bb, extPars, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(incrRankType);
		bb.putInt(diffScore);
		ProtoCodec.writeMap(bb, extPars, String.class);
		return bb;
	}


	@Override
	public final int size() {
		// 8 covers the two ints, incrRankType and diffScore.
		return 8 + ProtoCodec.mapSize(extPars);
	}
}
