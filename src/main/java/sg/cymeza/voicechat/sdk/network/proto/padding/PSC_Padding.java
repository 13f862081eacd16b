/*
 * Wraps one byte array as a message body: it is read and written through ProtoCodec's byte-array
 * helpers, and size comes from the matching size helper.
 */
package sg.cymeza.voicechat.sdk.network.proto.padding;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class PSC_Padding implements Marshallable {
	public static final int URI = 0;
	public byte[] content;


	@Override
	public final void unmarshall(ByteBuffer in) {
		this.content = ProtoCodec.readBytes(in);
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer out) {
		ProtoCodec.writeBytes(out, this.content);
		return out;
	}

	@Override
	public final int size() {
		return ProtoCodec.bytesSize(this.content);
	}

}
