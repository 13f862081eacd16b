package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * One fragment of a tunnelled (partial) response: seqID, fragment index, flag bits, payload and
 * string extras. Wire order: seqID, fragIdx, flag, payload (int length + bytes), extraMap (short
 * count, then short-length UTF-8 keys and values).
 */
public class PCS_TunnelPacket implements IProtocol {
    public static final int URI = 69399;

    public static final String PARTIAL_EXTRA_KEY_PROTOCOL = "protocol";
    public static final String VALUE_PROTOCOL_PROTOBUF = "protobuf";
    public static final String VALUE_PROTOCOL_JSON = "json";

    private static final int FLAG_LAST = 1;
    private static final int FLAG_COMPRESSED = 1 << 1;
    private static final int FLAG_ZSTD = 1 << 2;
    private static final int FLAG_PARTIAL_DONE = 1 << 3;

    public int seqID;
    public byte fragIdx;
    public byte flag;
    public byte[] payload = new byte[0];
    public final HashMap<String, String> extraMap = new HashMap<>();

    public boolean isLast() {
        return (flag & FLAG_LAST) != 0;
    }

    public boolean isLastFragment() {
        return isLast();
    }

    public boolean isCompressed() {
        return (flag & FLAG_COMPRESSED) != 0;
    }

    public boolean isZstd() {
        return (flag & FLAG_ZSTD) != 0;
    }

    public boolean isPartialDone() {
        return (flag & FLAG_PARTIAL_DONE) != 0;
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqID;
    }

    @Override
    public void setSeq(int seq) {
        this.seqID = seq;
    }

    @Override
    public int size() {
        int size = 4 + 1 + 1 + 4 + payload.length + 2;
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            size += 2 + utf8(entry.getKey()).length + 2 + utf8(entry.getValue()).length;
        }
        return size;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqID);
        out.put(fragIdx);
        out.put(flag);
        out.putInt(payload.length);
        out.put(payload);
        out.putShort((short) extraMap.size());
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            putString(out, entry.getKey());
            putString(out, entry.getValue());
        }
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        seqID = in.getInt();
        fragIdx = in.get();
        flag = in.get();
        int length = in.getInt();
        if (length < 0 || length > in.remaining()) {
            throw new IllegalArgumentException("bad payload length " + length);
        }
        payload = new byte[length];
        in.get(payload);
        extraMap.clear();
        if (in.remaining() >= 2) {
            int count = in.getShort() & 0xFFFF;
            for (int i = 0; i < count; i++) {
                extraMap.put(getString(in), getString(in));
            }
        }
    }

    private static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static void putString(ByteBuffer out, String s) {
        byte[] bytes = utf8(s);
        out.putShort((short) bytes.length);
        out.put(bytes);
    }

    private static String getString(ByteBuffer in) {
        int length = in.getShort() & 0xFFFF;
        byte[] bytes = new byte[length];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "PCS_TunnelPacket{seqID=" + seqID + ", fragIdx=" + fragIdx + ", flag=" + flag
                + ", payload=" + payload.length + ", extraMap=" + extraMap + "}";
    }
}
