/*
 * Reply to a room-management request that echoes the sequence id, room number, operation and user
 * id and adds an int result code. The body is a fixed 24 bytes. unmarshall reads the fields in the
 * order marshall writes them and turns a buffer underflow into InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_RoomManageRes implements IProtocol {
	public static final int URI = 735875;
	public int seqId;
	public long roomId;// 房间号
	public int op;// 操作的类型
	public int uid;
	/**
	 * The layout matches the request, except that this four-byte result takes the place of the
	 * request's one-byte block flag.
	 */
	public int res;// 结果

	@Override
	public final ByteBuffer marshall(ByteBuffer bb) {
		bb.putInt(seqId);
		bb.putLong(roomId);
		bb.putInt(op);
		bb.putInt(uid);
		bb.putInt(res);

		return bb;
	}

	@Override
	public final void unmarshall(ByteBuffer bb) {
		try {
			seqId = bb.getInt();
			roomId = bb.getLong();
			op = bb.getInt();
			uid = bb.getInt();
			res = bb.getInt();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int size() {
		int len = 0;
		len += 4;// seq
		len += 8;// id
		len += 4;// op
		len += 4;// uid
		len += 4;// result
		return len;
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
		return "PCS_RoomManageRes{" +
				"seqId=" + seqId +
				", roomId=" + roomId +
				", op=" + op +
				", uid=" + uid +
				", res=" + res +
				'}';
	}
}
