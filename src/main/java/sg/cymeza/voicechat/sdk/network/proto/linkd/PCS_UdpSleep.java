/*
 * Message with an empty body: nothing is read or written and size is zero, so only its uri
 * identifies it.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

public class PCS_UdpSleep implements Marshallable {


	public static final int uri = 0x1517;

	@Override
	public final void unmarshall(ByteBuffer in) {
	}

	@Override
	public final ByteBuffer marshall(ByteBuffer out) {
		return out;
	}

	@Override
	public final int size() {
		return 0;
	}

}
