/*
 * Encodes and decodes a request of three ints, appId, uid and seqId, under URI. marshall writes
 * the fields in the same order unmarshall reads them, and size reports the fixed length.
 */
package sg.dalvadex.live.protocol.account;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.StringKeys;

/**
 * This class implements a protocol class named Check3rdPartyBinding.
 *
 */
public class PCS_Check3rdPartyBinding implements IProtocol {

    public final static int URI = 0xf731d;
	
	public int appId;
	public int seqId;
	public int uid;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PCS_Check3rdPartyBinding{");
		builder.append("appId=").append(appId);
		builder.append(", seqId=").append(seqId);
		builder.append(", uid=");
		// uid is masked to its unsigned value before printing, so -1 becomes 4294967295.
		return StringKeys.appendLongAndChar(builder, (uid & 0xFFFFFFFFL), '}');
	}

	@Override
	public int uri() {
		return URI;
	}

	@Override
	public int seq() {
		return seqId;
	}

	@Override
	public void setSeq(int seq) {
		this.seqId = seq;
	}

	@Override
	public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
		try {
            appId = in.getInt();
			uid = in.getInt();
			seqId = in.getInt();
		} catch (BufferUnderflowException e) {
			// A buffer with fewer than 12 bytes remaining is reported as InvalidProtocolData.
			throw new InvalidProtocolData(e);
		}		
	}

	@Override
	public ByteBuffer marshall(ByteBuffer out) {
		out.putInt(appId);
        out.putInt(uid);
		out.putInt(seqId);
		return out;
	}

	@Override
	public int size() {
		int sz = 0;
		// Three 4-byte ints make 3 x 4 = 12 bytes, which matches what marshall writes.
		sz += 12;
		return sz;
	}
}
