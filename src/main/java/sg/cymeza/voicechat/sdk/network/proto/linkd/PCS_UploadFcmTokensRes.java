/*
 * Reply to the token upload: a uid, a sequence id and a short result code, decoded and encoded in
 * that fixed order. Every field is fixed width, so size is a constant. seq and setSeq read and
 * replace seqId.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UploadFcmTokensRes implements IProtocol {
	public static final int URI = 0x94217;
	public int uid;
	public int seqId;
	public short resCode;

	@Override
	public final void unmarshall(ByteBuffer in) {
		try {
			this.uid = in.getInt();
			this.seqId = in.getInt();
			this.resCode = in.getShort();
		} catch (BufferUnderflowException e) {
			// Truncated input is reported as InvalidProtocolData; rethrow throws it, so the outer
			// throw is never reached.
			throw rethrow(new InvalidProtocolData(e));
		}
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer out) {
		out.putInt(this.uid);
		out.putInt(this.seqId);
		out.putShort(this.resCode);
		return out;
	}

	@Override
	public final int size() {
		// 4 bytes for uid, 4 for seqId and 2 for resCode.
		return 10;
	}

	@Override
	public final int uri() {
		// Decimal form of URI (0x94217 = 606743), 256 above the upload request's value.
		return 606743;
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
		return CrashReportCallbacks.appendAndJoin((new StringBuilder()).append("PCS_UploadFcmTokensRes{").append("uid=").append(this.uid).append(",seqId=").append(this.seqId).append(",").append("resCode="), this.resCode, "}");
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
