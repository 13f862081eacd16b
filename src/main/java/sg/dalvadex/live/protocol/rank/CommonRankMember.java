/*
 * Holds one ranking entry (id, score, rank, display name, icon and extra string pairs) and
 * serializes it to and from a ByteBuffer in the field order given in the class comment.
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
 * ({uid:BIGINS(8),score:BIGINS(8),rank:INT(4),showName:STR,icon:STR,ext:MAP<STR,STR>})
 */
public class CommonRankMember implements Marshallable {
	public long id;
	public long score;
	public int rank;
	public String name;
	public String icon;
	public Map<String, String> extPars = new HashMap<String, String>();


	public CommonRankMember() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		// A buffer that ends early anywhere in these reads surfaces as InvalidProtocolData rather
		// than BufferUnderflowException; @SneakyThrows lets it pass without a throws clause.
		try {
			id = bb.getLong();
			score = bb.getLong();
			rank = bb.getInt();
			name = ProtoCodec.readString(bb);
			icon = ProtoCodec.readString(bb);
			ProtoCodec.readMap(bb, extPars, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putLong(id);
		bb.putLong(score);
		bb.putInt(rank);
		ProtoCodec.writeString(bb, name);
		ProtoCodec.writeString(bb, icon);
		ProtoCodec.writeMap(bb, extPars, String.class);
		return bb;
	}


	@Override
	public final int size() {
		// 20 is the fixed part: two 8-byte longs (id and score) plus the 4-byte rank.
		return 20 + ProtoCodec.stringSize(name) + ProtoCodec.stringSize(icon) + ProtoCodec.mapSize(extPars);
	}
}
