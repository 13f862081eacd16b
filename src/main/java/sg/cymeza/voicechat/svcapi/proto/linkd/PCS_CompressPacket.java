/*
 * Message with URI 68631 that wraps another message's payload: the wrapped URI, a method byte
 * (NO_COMPRESS or ZIP_METHOD), the uncompressed size, and the payload bytes. seq() always returns
 * 0 and setSeq ignores its argument.
 */
package sg.cymeza.voicechat.svcapi.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CompressPacket implements IProtocol {
	public final static int URI = 68631;

	public int originUri;
	public byte method;
	public int realSize;
	public byte[] data;

	public static final byte NO_COMPRESS = 0;
	public static final byte ZIP_METHOD = 1;

	@Override
	public final int seq() {
		return 0;
	}

	@Override
	public final void setSeq(int seq) {
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer in) {

		in.putInt(originUri);
		in.put(method);
		in.putInt(realSize);
		ProtoCodec.writeBytes(in, data);

		return in;
	}

	@Override
	public final int size() {
		// 4 for originUri, 1 for method, 4 for realSize, then data plus the 4 counted for its
		// length prefix from writeBytes; e.g. 10 data bytes give 23. data must be non-null here.
		return 4+1+4+data.length+4;
	}

	@Override
	public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
		try {
			originUri = in.getInt();
			method = in.get();
			realSize = in.getInt();
			data = ProtoCodec.readBytes(in);
		} catch (BufferUnderflowException e) {
			throw new InvalidProtocolData(e);
		}
	}

	@Override
	public final int uri() {
		return URI;
	}

	@Override
	public final String toString() {
		return "PCS_CompressPacket{" +
				"originUri=" + originUri +
				",method=" + method +
				",realSize=" + realSize +
				",data=" + data +
				"}";
	}
}
