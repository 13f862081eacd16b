/*
 * Reply to the location upload, holding just seqId and resCode as two 4-byte ints in that order,
 * so its size is a fixed 8 bytes.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * 上传用户位置的响应
 *
 */
public class PCS_UploadUserLocationRes implements IProtocol {

	public static final int URI = 0x000BAD1D;
	public int seqId;
	public int resCode;

	public PCS_UploadUserLocationRes() {
	}

	public final int uri() {
		return URI;
	}

	public final ByteBuffer marshall(ByteBuffer output) {
		output.putInt(seqId);
		output.putInt(resCode);
		return output;
	}

	public final void unmarshall(ByteBuffer dbis) {
		seqId = dbis.getInt();
		// No underflow handling; a buffer shorter than 8 bytes throws from getInt.
		resCode = dbis.getInt();
	}

	public final int size() {
		return 4 + 4;
	}

	public final int seq() {
		return seqId;
	}

	public final void setSeq(int seq) {
		this.seqId = seq;
	}
}
