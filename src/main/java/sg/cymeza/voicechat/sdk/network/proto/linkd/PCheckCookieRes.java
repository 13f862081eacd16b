/*
 * Decode-only reply to a cookie check: unmarshall reads uid, seqId, deviceId, cookie and resCode
 * in that order, then a service token only if bytes remain. marshall and size throw
 * UnsupportedOperationException, so this type can be received but not sent.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCheckCookieRes implements Marshallable {
	public static int URI = 0x7e017;
	/**
	 * Named short codes 0 to 7, declared out of numeric order; they are static but not final, so
	 * any code can reassign them.
	 */
	public static short SessionToken_Success = 0;
	public static short SessionToken_UidErr = 1;
	public static short SessionToken_Invalid = 6;
	public static short SessionToken_deviceIdErr = 2;
	public static short SessionToken_TokenErr = 3;
	public static short SessionToken_DbErr = 4;
	public static short SessionToken_Renew = 5;
	public static short SessionToken_Generate_Err = 7;
	public int uid;
	public int seqId;
	public String deviceId;
	public byte[] cookie;
	/**
	 * Left untouched, and so null on a new object, when the message ends right after resCode.
	 */
	public byte[] serviceToken;
	public short resCode;

	@Override
	public final void unmarshall(ByteBuffer in) {
		try {
			this.uid = in.getInt();
			this.seqId = in.getInt();
			this.deviceId = ProtoCodec.readString(in);
			this.cookie = ProtoCodec.readBytes(in);
			this.resCode = in.getShort();
			// The service token is an optional trailing field: any leftover byte, even one, starts
			// the read.
			if (in.remaining() > 0) {
				this.serviceToken = ProtoCodec.readBytes(in);
			}
		} catch (BufferUnderflowException e) {
			throw rethrow(new InvalidProtocolData(e));
		}
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer out) {
		throw new UnsupportedOperationException("PCheckCookieRes marshall unsupport.");
	}

	@Override
	public final int size() {
		throw new UnsupportedOperationException("PCheckCookieRes size unsupport.");
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
