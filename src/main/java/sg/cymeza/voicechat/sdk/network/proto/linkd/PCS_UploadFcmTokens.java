/*
 * Request carrying a uid, a sequence id and a map of string keys to string values, in that wire
 * order. unmarshall reads the fields back in the same order that marshall writes them, and size
 * must equal the bytes marshall writes. seq and setSeq read and replace seqId.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UploadFcmTokens implements IProtocol {
	public static final int URI = 0x94117;
	public int uid;
	public int seqId;
	/**
	 * Created empty so readMap has a map to fill in place during unmarshall.
	 */
	public Map<String, String> sid2token = new HashMap<>();

	@Override
	public final void unmarshall(ByteBuffer in) {
		try {
			this.uid = in.getInt();
			this.seqId = in.getInt();
			ProtoCodec.readMap(in, this.sid2token, String.class, String.class);
		} catch (BufferUnderflowException e) {
			// A short buffer surfaces as InvalidProtocolData instead of BufferUnderflowException;
			// rethrow itself throws, so the outer throw only tells the compiler this branch ends.
			throw rethrow(new InvalidProtocolData(e));
		}
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer out) {
		out.putInt(this.uid);
		out.putInt(this.seqId);
		ProtoCodec.writeMap(out, this.sid2token, String.class);
		return out;
	}

	@Override
	public final int size() {
		// 8 bytes for uid and seqId, plus the map's encoded size from ProtoCodec.
		int currentSize = 8;
		currentSize += ProtoCodec.mapSize(this.sid2token);
		return currentSize;
	}

	@Override
	public final int uri() {
		// Same value as URI written in decimal (0x94117 = 606487); change both together.
		return 606487;
	}

	@Override
	public final int seq() {
		return this.seqId;
	}

	@Override
	public final void setSeq(int seq) {
		this.seqId = seq;
	}

	@Override
	public final String toString() {
		return MapFormatter.format((new StringBuilder()).append("PCS_UploadFcmTokens{").append("uid=").append(this.uid).append(",seqId=").append(this.seqId).append(",").append("sid2token="), this.sid2token, "}");
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
