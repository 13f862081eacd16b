/*
 * Message carrying rank-entry display data (texts, a notify timestamp, an icon and a background
 * colour), encoded in the same relative order these fields have inside PCS_GetRoomRankEntryRes,
 * without its flags and result code.
 */
package sg.dalvadex.live.protocol.rank;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

// type=362223
/**
 * ({sq:INT,texts:LIST<STR>,notifyTs:INT(4),icon:STR,bgColor:STR})
 */
public class PSC_EntryFlushNotify implements IProtocol {
	/**
	 * 353 << 10 is 361472; OR-ing in 751 gives 362223.
	 */
	public static int URI = 353 << 10 | 751;

	public int seqId;
	public List<String> texts = new ArrayList<String>();
	public int notifyTs;
	public String icon;
	public String bgColor;


	public PSC_EntryFlushNotify() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			// The list is read before notifyTs because its length fixes where that int starts.
			ProtoCodec.readList(bb, texts, String.class);
			notifyTs = bb.getInt();
			icon = ProtoCodec.readString(bb);
			bgColor = ProtoCodec.readString(bb);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		ProtoCodec.writeList(bb, texts, String.class);
		bb.putInt(notifyTs);
		ProtoCodec.writeString(bb, icon);
		ProtoCodec.writeString(bb, bgColor);
		return bb;
	}


	@Override
	public final int size() {
		// 8 is seqId plus notifyTs; the list and both strings add their ProtoCodec sizes.
		return 8 + ProtoCodec.listSize(texts) + ProtoCodec.stringSize(icon) + ProtoCodec.stringSize(bgColor);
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
