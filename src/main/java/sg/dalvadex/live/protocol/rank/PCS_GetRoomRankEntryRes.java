/*
 * Response describing a room's rank entry: open flags, display texts, a notify timestamp, an icon,
 * a background colour and a result code, encoded in the order of the class comment and routed by
 * uri and seqId through IProtocol.
 */
package sg.dalvadex.live.protocol.rank;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

// type=360943
/**
 * ({sq:INT,isOpen:INT(4),texts:LIST<STR>,notifyTs:INT(4),icon:STR,bgColor:STR,resCode:INT(4),isReqerOpen:INT(4)})
 */
public class PCS_GetRoomRankEntryRes implements IProtocol {
	/**
	 * 352 << 10 is 360448; OR-ing in 495 gives 360943.
	 */
	public static int URI = 352 << 10 | 495;

	public int seqId;
	public int isOpen;
	public List<String> texts = new ArrayList<String>();
	public int notifyTs;
	public String icon;
	public String bgColor;
	public int resCode;
	public int isReqerOpen;


	public PCS_GetRoomRankEntryRes() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			isOpen = bb.getInt();
			// The length of the texts list decides where notifyTs starts, so list decoding must
			// finish before the following ints are read.
			ProtoCodec.readList(bb, texts, String.class);
			notifyTs = bb.getInt();
			icon = ProtoCodec.readString(bb);
			bgColor = ProtoCodec.readString(bb);
			resCode = bb.getInt();
			isReqerOpen = bb.getInt();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(isOpen);
		ProtoCodec.writeList(bb, texts, String.class);
		bb.putInt(notifyTs);
		ProtoCodec.writeString(bb, icon);
		ProtoCodec.writeString(bb, bgColor);
		bb.putInt(resCode);
		bb.putInt(isReqerOpen);
		return bb;
	}


	@Override
	public final int size() {
		// The five 4-byte ints (seqId, isOpen, notifyTs, resCode and isReqerOpen) total 20 bytes,
		// split here between the literals 12 and 8; LogHelper2.hashKey receives bgColor with these
		// values, and its result is returned unchanged.
		return LogHelper2.hashKey(bgColor, 12 + ProtoCodec.listSize(texts) + ProtoCodec.stringSize(icon), 8);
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
