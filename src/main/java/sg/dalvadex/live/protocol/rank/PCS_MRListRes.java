/*
 * Response message holding a result code, the seconds remaining, the ranked MRListItem entries, a
 * separate bottom item, one MRListIncrRankInfo and a reserve map. The nested objects encode
 * themselves, so this class only orders them in the stream and sums their sizes.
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

// type=4101917
/**
 * ({sq:INT,resCode:INT(4),remainSec:INT(4),rankList:LIST<MRListItem>,bottemItem:MRListItem,incrRankGiftInfo:MRListIncrRankInfo,reserve:MAP<STR,STR>})
 */
public class PCS_MRListRes implements IProtocol {
	/**
	 * 1001 << 12 is 4100096; OR-ing in 1821 gives 4101917.
	 */
	public static int URI = 1001 << 12 | 1821;

	public int seqId;
	public int resCode;
	public int remainSec;
	public List<MRListItem> rankList = new ArrayList<MRListItem>();
	public MRListItem bottemItem;
	public MRListIncrRankInfo incrRankGiftInfo;
	public Map<String, String> reserve = new HashMap<String, String>();


	public PCS_MRListRes() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			resCode = bb.getInt();
			remainSec = bb.getInt();
			ProtoCodec.readList(bb, rankList, MRListItem.class);
			// bottemItem and incrRankGiftInfo are always decoded after the list, each into a new
			// instance that replaces any earlier one.
			bottemItem = new MRListItem();
			bottemItem.unmarshall(bb);
			incrRankGiftInfo = new MRListIncrRankInfo();
			incrRankGiftInfo.unmarshall(bb);
			ProtoCodec.readMap(bb, reserve, String.class, String.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(resCode);
		bb.putInt(remainSec);
		ProtoCodec.writeList(bb, rankList, MRListItem.class);
		// Both nested objects are dereferenced here and in size, so they must be assigned before
		// marshalling; the no-arg constructor leaves them null.
		bottemItem.marshall(bb);
		incrRankGiftInfo.marshall(bb);
		ProtoCodec.writeMap(bb, reserve, String.class);
		return bb;
	}


	@Override
	public final int size() {
		// 12 covers seqId, resCode and remainSec.
		return 12 + ProtoCodec.listSize(rankList) + bottemItem.size() + incrRankGiftInfo.size() + ProtoCodec.mapSize(reserve);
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
