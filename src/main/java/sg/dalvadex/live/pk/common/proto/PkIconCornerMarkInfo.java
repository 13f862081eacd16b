/*
 * One corner-mark entry, used as the element type of the corner-mark response list: an int type, a
 * URL string and a string-to-string extension map, written and read in that order. It implements
 * Marshallable only, so unlike the top-level messages it has no uri or sequence number of its own.
 */
package sg.dalvadex.live.pk.common.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PkIconCornerMarkInfo implements Marshallable {
    public static int URI = 0;
    public int pkType;
    public String cornerMarkUrl;
    public Map<String, String> ext = new HashMap();

    /**
     * Leaves pkType at 0 and cornerMarkUrl null, with ext an empty map, until unmarshall fills
     * them.
     */
    public PkIconCornerMarkInfo() {
    }

    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.pkType = in.getInt();
            this.cornerMarkUrl = ProtoCodec.unmarshallString(in);
            ProtoCodec.unmarshallMap(in, this.ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.pkType);
        ProtoCodec.marshallString(out, this.cornerMarkUrl);
        ProtoCodec.marshallMap(out, this.ext, String.class);
        return out;
    }

    public final int size() {
        int s = 0;
        s += 4;
        s += ProtoCodec.calcStringSize(this.cornerMarkUrl);
        // 4 for pkType plus the codec's sizes for the string and the map, matching the layout
        // marshall writes.
        s += ProtoCodec.calcMapSize(this.ext);
        return s;
    }

    public final String toString() {
        return "PkIconCornerMarkInfo{pkType=" + this.pkType + ", cornerMarkUrl='" + this.cornerMarkUrl + '\'' + ", ext=" + this.ext + '}';
    }
}
