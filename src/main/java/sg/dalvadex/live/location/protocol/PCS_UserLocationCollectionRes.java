/*
 * Reply to the location collection request: seqId then resCode, each a 4-byte int, for a fixed
 * size of 8 bytes.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * 用户位置采集的响应
 *
 */
public class PCS_UserLocationCollectionRes implements IProtocol {

	public static final int URI = 0x000BB11D;
	public int seqId;
	public int resCode;

	public PCS_UserLocationCollectionRes() {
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
		// A buffer under 8 bytes makes getInt throw BufferUnderflowException, which is not wrapped
		// here.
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
