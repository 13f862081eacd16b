/*
 * Response with URI 2596 that can only be decoded: marshall and size throw, and unmarshall reads
 * the PCS_ForwardToPeer layout followed by an optional app id.
 */
package sg.cymeza.voicechat.svcapi.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ForwardToPeerRes implements IProtocol {
	public static final int uri = 2596;

	public int mUouri;
	public byte[] mPacketData;
	public int mAppId;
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
		// Sending this type is not supported; only unmarshall is usable.
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public final int size() {
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
		try {
			mForwardInfo = new CImForwardInfo();

			mForwardInfo.unmarshall(in);

			mUouri = in.getInt();
			int size = in.getInt();
			if (size < 0 || size > in.remaining())
				throw new InvalidProtocolData(
						"size < 0) || (size > in.remaining()");

			// As in PCS_ForwardToPeer, a zero length leaves mPacketData null.
			if (size > 0) {
				mPacketData = new byte[size];
				in.get(mPacketData);
			} else {
				mPacketData = null;
			}

			// 可选字段，仅在剩余数据足够时读取
			if (in.remaining() >= 4) {
				// With fewer than 4 bytes left, mAppId keeps its prior value (0 on a fresh
				// object), so a message without the trailing int still decodes.
				mAppId = in.getInt();
			}
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int uri() {
		return uri;
	}
}
