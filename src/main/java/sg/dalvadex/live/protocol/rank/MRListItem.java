/*
 * Describes one ranking-list entry (uid, rank, score and user level) plus two string maps, and
 * reads and writes them in the order of the class comment.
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
 * ({uid:INT(4),rank:INT(4),score:INT(4),userLv:INT(4),userInfos:MAP<STR,STR>,reserve:MAP<STR,STR>})
 */
public class MRListItem implements Marshallable {
	public int uid;
	public int rank;
	public int score;
	public int userLv;
	public Map<String, String> userInfos = new HashMap<String, String>();
	public Map<String, String> reserve = new HashMap<String, String>();


	public MRListItem() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			uid = bb.getInt();
			rank = bb.getInt();
			score = bb.getInt();
			userLv = bb.getInt();
			// The two maps follow each other with no separator, so userInfos must be fully read
			// before reserve; swapping these reads, or the matching writes, would put every entry
			// in the wrong map.
			ProtoCodec.readMap(bb, userInfos, String.class, String.class);
			ProtoCodec.readMap(bb, reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(uid);
		bb.putInt(rank);
		bb.putInt(score);
		bb.putInt(userLv);
		ProtoCodec.writeMap(bb, userInfos, String.class);
		ProtoCodec.writeMap(bb, reserve, String.class);
		return bb;
	}


	@Override
	public final int size() {
		// 16 bytes for the four 4-byte ints, then each map's encoded size.
		return 16 + ProtoCodec.mapSize(userInfos) + ProtoCodec.mapSize(reserve);
	}
}
