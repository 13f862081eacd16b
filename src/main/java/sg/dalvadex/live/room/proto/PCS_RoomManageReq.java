/*
 * Request that carries a room-management operation as a fixed 21-byte body: sequence id, room
 * number, operation type, user id and a one-byte block flag. marshall and unmarshall use the same
 * field order, and a buffer that is too short to read is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 房间管理操作的请求
 */
public class PCS_RoomManageReq implements IProtocol {
	public static final int URI = 735619;
	public int seqId;
	public long roomId;// 房间号
	public int op;// 操作的类型
	public int uid;
	/**
	 * Only one byte wide on the wire, unlike the four-byte fields before it.
	 */
	public byte isBlock;

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putLong(roomId);
		bb.putInt(op);
		bb.putInt(uid);
		bb.put(isBlock);
		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			roomId = bb.getLong();
			op = bb.getInt();
			uid = bb.getInt();
			isBlock = bb.get();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		// The length is fixed: 4 (seqId) + 8 (roomId) + 4 (op) + 4 (uid) + 1 (isBlock) = 21. It
		// must change if a field is added.
		return 21;
	}

	@Override
	public final int uri() {
		return URI;
	}

	@Override
	public final int seq() {
		return seqId;
	}

	@Override
	public final void setSeq(int seq) {
		seqId = seq;
	}
	
	@Override
	public final String toString() {
		return "PCS_RoomManageReq{" +
				"seqId=" + seqId +
				", roomId=" + roomId +
				", op=" + op +
				", uid=" + uid +
				", isBlock=" + isBlock +
				'}';
	}
}
