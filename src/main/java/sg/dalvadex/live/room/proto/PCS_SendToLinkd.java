/*
 * Wraps another marshallable packet so it can be forwarded to linkd. The wrapped packet is
 * prefixed with the user id, its uri and a two-byte length. The message is send-only: unmarshall
 * always throws UnsupportedOperationException, and seq is kept on the object but never written.
 */
package sg.dalvadex.live.room.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * 转发协议到linkd
 */
public class PCS_SendToLinkd implements IProtocol {
	public static final String TAG = "PCS_SendToLinkd";

	public int seq;
	public int uid;
	/**
	 * 被转发协议的uri
	 */
	public int oriUri;
	/**
	 * 被转发的协议
	 */
	public Marshallable oriPacket;

	@Override
	public final ByteBuffer marshall(ByteBuffer out) {
		out.putInt(uid);
		out.putInt(oriUri);

		// A null packet, or one that reports size 0, writes only a zero length and no body, so the
		// output is 10 bytes, which matches size().
		if (oriPacket != null && oriPacket.size() > 0) {
			out.putShort((short) oriPacket.size());
			oriPacket.marshall(out);
		} else {
			out.putShort((short) 0);
		}
		return out;
	}

	@Override
	public final void unmarshall(ByteBuffer in) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final int size() {
		int oriPacketLen = (null == oriPacket) ? 0 : oriPacket.size();
		return 4 + 4 + 2 + oriPacketLen;
	}

	@Override
	public final int uri() {
		return 540196;
	}

	@Override
	public final int seq() {
		return seq;
	}

	@Override
	public final void setSeq(int seq) {
		this.seq = seq;
	}

	@Override
	public final String toString() {
		return "uid is " + uid + ", oriUri is " + oriUri + ", oriPacket length is " +
				(oriPacket != null ? oriPacket.size() : "null");
	}
}
