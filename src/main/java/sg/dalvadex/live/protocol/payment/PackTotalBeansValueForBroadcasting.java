/*
 * Holds a uid paired with a long value, encoded as seqId, uid, then value. It always takes 16
 * bytes, and all three serialization methods must keep that order.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.StringBuilderHelper;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PackTotalBeansValueForBroadcasting implements IProtocol {
	public static final int URI = 517868;
	public int seqId;
	public int uid;
	public long value;

	@Override
	public final void unmarshall(ByteBuffer _bb) {
		try {
			seqId = _bb.getInt();
			uid = _bb.getInt();
			// value is the last 8 bytes, and a shorter buffer raises an underflow that is rethrown
			// as InvalidProtocolData.
			value = _bb.getLong();
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer _bb) {
		_bb.putInt(seqId);
		_bb.putInt(uid);
		_bb.putLong(value);
		return _bb;
	}

	@Override
	public final int size() {
		int size = 0;
		// 4+4+8 gives 16 bytes, whatever the field values.
		size += 4;
		size += 4;
		size += 8;
		return size;
	}

	@Override
	public final int uri() {
		// Returns the literal, which equals URI.
		return 517868;
	}

	@Override
	public final String toString() {
		return StringBuilderHelper
				.appendAndGet(
						new StringBuilder().append("PackTotalBeansValueForBroadcasting{")
								.append("seqid=").append(seqId).append(",")
								.append("uid=").append(uid).append(",")
								.append("value="), value, "}");
	}

	@Override
	public final int seq() {
		return seqId;
	}

	@Override
	public final void setSeq(int seq) {
		this.seqId = seq;
	}
}
