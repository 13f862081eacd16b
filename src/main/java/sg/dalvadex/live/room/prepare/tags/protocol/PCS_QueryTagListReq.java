/*
 * Tag-list query request in wire form: appId and seqId as ints, then the lang, country and version
 * strings, the keys set and the extra map, all written through ProtoCodec. marshall, unmarshall
 * and size must describe the same fields in the same order, or the peer misreads the rest of the
 * buffer. seq and setSeq read and write seqId, which is the second int on the wire.
 */
package sg.dalvadex.live.room.prepare.tags.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_QueryTagListReq implements IProtocol {
    /**
     * Returned by uri() to identify this message type; PCS_QueryTagListRes uses its own constant.
     */
    public static final int URI = 972829;
    public int appId;
    public String country;
    public Set<String> keys = new HashSet();
    public Map<String, String> extra = new HashMap();
    public int seqId;
    public String lang;
    public String version;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        ProtoCodec.marshallString(byteBuffer, this.lang);
        ProtoCodec.marshallString(byteBuffer, this.country);
        ProtoCodec.marshallString(byteBuffer, this.version);
        ProtoCodec.marshallCollection(byteBuffer, this.keys, String.class);
        ProtoCodec.marshallMap(byteBuffer, this.extra, String.class);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int size() {
        // The 8 covers the two 4-byte ints, appId and seqId; the rest is ProtoCodec's size for
        // each field, so any change to marshall needs a matching change here.
        return ProtoCodec.calcMapSize(this.extra) + ProtoCodec.calcCollectionSize(this.keys) + ProtoCodec.calcStringSize(this.version) + ProtoCodec.calcStringSize(this.country) + ProtoCodec.calcStringSize(this.lang) + 8;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_QueryTagListReq{appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", lang='");
        sb.append(this.lang);
        sb.append("', country='");
        sb.append(this.country);
        sb.append("', version='");
        sb.append(this.version);
        sb.append("', keys=");
        sb.append(this.keys);
        sb.append(", extra=");
        return StringBuilderHelper2.buildString(sb, this.extra, '}');
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        this.appId = byteBuffer.getInt();
        this.seqId = byteBuffer.getInt();
        this.lang = ProtoCodec.unmarshallString(byteBuffer);
        this.country = ProtoCodec.unmarshallString(byteBuffer);
        this.version = ProtoCodec.unmarshallString(byteBuffer);
        ProtoCodec.unmarshallCollection(byteBuffer, this.keys, String.class);
        ProtoCodec.unmarshallMap(byteBuffer, this.extra, String.class, String.class);
    }

    @Override
    public final int uri() {
        return URI;
    }
}
