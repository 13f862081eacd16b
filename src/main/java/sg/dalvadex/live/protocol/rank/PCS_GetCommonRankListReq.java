/*
 * Request message for a common ranking list, carrying a sequence id, rank and time types, an
 * anchor uid, a language string and an isPreRank int; uri and the seq accessors let IProtocol
 * route it and match it to replies.
 */
package sg.dalvadex.live.protocol.rank;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

// type=360175
/**
 * ({sq:INT,rankType:INT(4),rankTimeType:INT(4),anchorUid:INT(4),lang:STR,isPreRank:INT(4)})
 */
public class PCS_GetCommonRankListReq implements IProtocol {
	/**
	 * 351 << 10 is 359424, and OR-ing in 751 (below 1024, so it fits the low 10 bits) gives
	 * 360175.
	 */
	public static int URI = 351 << 10 | 751;

	public int seqId;
	public int rankType;
	public int rankTimeType;
	public int anchorUid;
	public String lang;
	public int isPreRank;


	public PCS_GetCommonRankListReq() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			rankType = bb.getInt();
			rankTimeType = bb.getInt();
			anchorUid = bb.getInt();
			lang = ProtoCodec.readString(bb);
			isPreRank = bb.getInt();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(rankType);
		bb.putInt(rankTimeType);
		bb.putInt(anchorUid);
		ProtoCodec.writeString(bb, lang);
		// isPreRank comes after the variable-length lang, so a reader must decode the string
		// before reaching it.
		bb.putInt(isPreRank);
		return bb;
	}


	@Override
	public final int size() {
		// 20 is five 4-byte ints: seqId, rankType, rankTimeType, anchorUid and isPreRank.
		return 20 + ProtoCodec.stringSize(lang);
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
