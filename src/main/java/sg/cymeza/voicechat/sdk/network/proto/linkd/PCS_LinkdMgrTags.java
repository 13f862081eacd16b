/*
 * Sends one tags string in ProtoCodec's string encoding; size and marshall both go through
 * ProtoCodec so they stay in step, and decoding is unsupported.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class PCS_LinkdMgrTags implements Marshallable {
    public static final int URI = 36249;

    public String tags;

    @Override
    public int size() {
        return ProtoCodec.stringSize(this.tags);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        ProtoCodec.marshallString(in, tags);
        return in;
    }

    @Override
    public void unmarshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }
}
