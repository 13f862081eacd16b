/*
 * Response to the common ranking-list request: a result code, rank and time types, a countdown,
 * the CommonRankMember entries, the caller's own entry, an intro link and a list of
 * IncrRankGiftInfo. Nested members and list elements do their own marshalling, so this class only
 * fixes their order in the stream. seq and setSeq expose seqId for matching replies.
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

// type=360431
/**
 * ({sq:INT,resCode:INT(4),rankType:INT(4),rankTimeType:INT(4),countDown:INT,rankList:LIST<CommonRankMember>,selfRankInfo:CommonRankMember,introLinkUrl:STR,giftInfos:LIST<IncrRankGiftInfo>})
 */
public class PCS_GetCommonRankListRes implements IProtocol {
	/**
	 * 351 << 10 is 359424; OR-ing in 1007 gives 360431, the same high part as the request URI.
	 */
	public static int URI = 351 << 10 | 1007;

	public int seqId;
	public int resCode;
	public int rankType;
	public int rankTimeType;
	public int countDown;
	public List<CommonRankMember> rankList = new ArrayList<CommonRankMember>();
	public CommonRankMember selfRankInfo;
	public String introLinkUrl;
	public List<IncrRankGiftInfo> giftInfos = new ArrayList<IncrRankGiftInfo>();


	public PCS_GetCommonRankListRes() {
	}


	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			resCode = bb.getInt();
			rankType = bb.getInt();
			rankTimeType = bb.getInt();
			countDown = bb.getInt();
			ProtoCodec.readList(bb, rankList, CommonRankMember.class);
			// selfRankInfo is always present on the wire, so a fresh instance is created and
			// decoded in place right after the list.
			selfRankInfo = new CommonRankMember();
			selfRankInfo.unmarshall(bb);
			introLinkUrl = ProtoCodec.readString(bb);
			ProtoCodec.readList(bb, giftInfos, IncrRankGiftInfo.class);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}


	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(resCode);
		bb.putInt(rankType);
		bb.putInt(rankTimeType);
		bb.putInt(countDown);
		ProtoCodec.writeList(bb, rankList, CommonRankMember.class);
		// marshall and size both call into selfRankInfo, so it must be set first; the no-arg
		// constructor leaves it null.
		selfRankInfo.marshall(bb);
		ProtoCodec.writeString(bb, introLinkUrl);
		ProtoCodec.writeList(bb, giftInfos, IncrRankGiftInfo.class);
		return bb;
	}


	@Override
	public final int size() {
		return 20 + ProtoCodec.listSize(rankList) + selfRankInfo.size() + ProtoCodec.stringSize(introLinkUrl) + ProtoCodec.listSize(giftInfos);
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
