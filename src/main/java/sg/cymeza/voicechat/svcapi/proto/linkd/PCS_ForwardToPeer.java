/*
 * Message with URI 2340 that carries an opaque packet to a peer: a CImForwardInfo header, an inner
 * URI, then the packet as an int length followed by its bytes.
 */
package sg.cymeza.voicechat.svcapi.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ForwardToPeer implements IProtocol {

	public static final int uri = 2340;

	public int mUouri;
	public byte[] mPacketData;
	public CImForwardInfo mForwardInfo;

	@Override
	public final int seq() {
		return 0;
	}

	@Override
	public final void setSeq(int seq) {
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer in) {
		// mForwardInfo must be set before marshall or size is called.
		mForwardInfo.marshall(in);
		in.putInt(mUouri);
		// A null packet is sent as length 0, and unmarshall turns length 0 back into null, so
		// empty and null packets both arrive as null.
		if(mPacketData != null) {
			in.putInt(mPacketData.length);
			in.put(mPacketData);
		} else {
			in.putInt(0);
		}
		return in;
	}

	@Override
	public final int size() {
		int size = 0;
		if(mPacketData != null) {
			size += mPacketData.length;
		}
		// 8 covers the mUouri int and the length int; e.g. a 10-byte packet gives 10 + 8 + 20 =
		// 38.
		size += 8;
		size += mForwardInfo.size();
		return size;
	}

	@Override
	public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
		try {
			mForwardInfo = new CImForwardInfo();
			mForwardInfo.unmarshall(in);
			mUouri = in.getInt();
			int size = in.getInt();
			// A length is checked against the bytes left before allocating, so a negative or
			// oversized value cannot create an array or read past the buffer.
			if (size < 0 || size > in.remaining())
				throw new InvalidProtocolData(
						"(size < 0) || (size > in.remaining())");
			if (size > 0) {
				mPacketData = new byte[size];
				in.get(mPacketData);
			} else {
				mPacketData = null;
			}
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int uri() { return uri; }
}
