/*
 * A fixed 20-byte header of five ints (flag, sender uid, target uid, sequence id, suffix id) that
 * marshall writes and unmarshall reads in the same order.
 */
package sg.cymeza.voicechat.svcapi.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class CImForwardInfo implements Marshallable {
	public final static int ENUM_FRONT_NONE = -1;
	public final static int ENUM_FRONT_TCP = 1;
	public final static int ENUM_FRONT_UDP = 2;
	public final static int ENUM_FRONT_MUL_UDP1 = 3;
	public final static int ENUM_FRONT_MUL_UDP2 = 4;
	public final static int ENUM_FRONT_MULTI_TCP_UDP1 = 5;

	public int mFlag;
	public int mSenderUid;
	public int mToUid;
	public int mSeqId;
	public int mSuffixId;

	@Override
	public final ByteBuffer marshall(ByteBuffer in) {

		in.putInt(mFlag);
		in.putInt(mSenderUid);
		in.putInt(mToUid);
		in.putInt(mSeqId);
		in.putInt(mSuffixId);

		return in;
	}

	@Override
	public final int size() {
		// Five 4-byte ints; this must change together with marshall and unmarshall if a field is
		// added.
		return 4*5;
	}

	@Override
	public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
		try {
			mFlag = in.getInt();
			mSenderUid = in.getInt();
			mToUid = in.getInt();
			mSeqId = in.getInt();
			mSuffixId = in.getInt();
		} catch (BufferUnderflowException e) {
			// A buffer holding fewer than 20 bytes fails here, possibly after some fields were
			// already overwritten.
			throw new InvalidProtocolData(e);
		}
	}
}
