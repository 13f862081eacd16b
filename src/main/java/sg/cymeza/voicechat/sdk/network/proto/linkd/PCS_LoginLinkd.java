package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * The body is only countryCode, and size, marshall and unmarshall (the server side) cover just that field.
 */
public class PCS_LoginLinkd implements Marshallable {
    public static final int URI = 512791;

    public String countryCode;


    @Override
    public int size() {
        return ProtoCodec.stringSize(countryCode);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        ProtoCodec.marshallString(in, countryCode);
        return in;
    }

    @Override
    public void unmarshall(ByteBuffer out) {
        countryCode = ProtoCodec.unmarshallString(out);
    }
}
