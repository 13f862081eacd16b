package sg.dalvadex.live.protocol.rank;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Asks for the rank entry of a room owner's room; answered by {@link PCS_GetRoomRankEntryRes}.
 * ({sq:INT,roomOwner:INT(4)})
 */
public class PCS_GetRoomRankEntryReq implements IProtocol {
	/**
	 * 352 << 10 | 239 = 360687: the answer's type 360943 less 256, as for the other rank requests.
	 */
	public static int URI = 352 << 10 | 239;

	public int seqId;
	public int roomOwner;

	@SneakyThrows
	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			roomOwner = bb.getInt();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putInt(roomOwner);
		return bb;
	}

	@Override
	public final int size() {
		return 8;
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

	@Override
	public String toString() {
		return "PCS_GetRoomRankEntryReq{seqId=" + seqId + ",roomOwner=" + roomOwner + "}";
	}
}
