package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Protocol packing helpers; the same codec as ProtoCodec. */
public final class ProtoHelper {
    private ProtoHelper() {
    }

    public static ByteBuffer protoToByteBuffer(int uri, Marshallable proto) {
        return ProtoCodec.protoToByteBuffer(uri, proto);
    }

    public static ByteBuffer writeString(ByteBuffer bb, String s) {
        return ProtoCodec.writeString(bb, s);
    }

    public static String readString(ByteBuffer bb) throws InvalidProtocolData {
        return ProtoCodec.readString(bb);
    }

    public static int stringSize(String s) {
        return ProtoCodec.stringSize(s);
    }

    public static byte[] readBytes(ByteBuffer bb) throws InvalidProtocolData {
        return ProtoCodec.readBytes(bb);
    }
}
