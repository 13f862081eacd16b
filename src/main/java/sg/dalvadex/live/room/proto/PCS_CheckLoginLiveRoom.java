/*
 * Request message carrying app id, sequence id, gid, uid, language, a flag, device id, version,
 * country code and a string reserve map. marshall and unmarshall use the same field order, which
 * differs from declaration order: appId and seqId come before gid. The sequence id doubles as the
 * protocol seq through setSeq and seq. A truncated buffer during decode surfaces as
 * InvalidProtocolData instead of BufferUnderflowException.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ProtoSizeUtil;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CheckLoginLiveRoom implements IProtocol {
    public static final int URI = 2060937;
    public static final int VERSION = 4;
    public long gid;
    public int seqId;
    public int uid;
    public int appId;
    public String language;
    public int flag;
    public String deviceId;
    public int version;
    public String countryCode;
    public Map<String, String> reserve = new HashMap();

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int uri() {
        // Returns the same value as URI.
        return 2060937;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putLong(this.gid);
        out.putInt(this.uid);
        ProtoCodec.marshallString(out, this.language);
        out.putInt(this.flag);
        ProtoCodec.marshallString(out, this.deviceId);
        out.putInt(this.version);
        ProtoCodec.marshallString(out, this.countryCode);
        ProtoCodec.marshallMap(out, this.reserve, String.class);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            this.gid = in.getLong();
            this.uid = in.getInt();
            this.language = ProtoCodec.unmarshallString(in);
            this.flag = in.getInt();
            this.deviceId = ProtoCodec.unmarshallString(in);
            this.version = in.getInt();
            this.countryCode = ProtoCodec.unmarshallString(in);
            ProtoCodec.unmarshallMap(in, this.reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // The throw keyword in front of sneakyThrow lets the compiler treat the catch branch
            // as ending; sneakyThrow itself always throws the wrapped exception.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int size() {
        // 24 covers the fixed ints and long before deviceId: appId, seqId, uid and flag at 4 bytes
        // each plus the 8-byte gid.
        int i = ProtoCodec.calcStringSize(this.language) + 24;
        // deviceId's size and the extra 4 are added to the running total by
        // ProtoSizeUtil.addStringSize; the 4 matches the version int written right after deviceId.
        int x = ProtoSizeUtil.addStringSize(this.deviceId, i, 4);
        int x2 = ProtoCodec.calcStringSize(this.countryCode) + x;
        return ProtoCodec.calcMapSize(this.reserve) + x2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_CheckLoginLiveRoom{");
        sb.append("appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", gid=");
        sb.append(this.gid);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", language='");
        sb.append(this.language);
        sb.append('\'');
        sb.append(", flag=");
        sb.append(this.flag);
        sb.append(", deviceId='");
        sb.append(this.deviceId);
        sb.append('\'');
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", countryCode='");
        sb.append(this.countryCode);
        sb.append('\'');
        sb.append(", reserve=");
        sb.append(this.reserve);
        sb.append('}');
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is inferred as an unchecked type at the call site and the cast is erased, the
        // checked InvalidProtocolData propagates without a throws clause.
        throw (T) thrown;
    }
}
