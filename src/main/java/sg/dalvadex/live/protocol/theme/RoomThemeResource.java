/*
 * Encodes and decodes one theme resource entry, which is nested inside the other theme messages.
 * The wire order is four ints, two strings, a string list and a string-to-string map, and
 * marshall, unmarshall and size all follow it. Because the entry has variable-length parts, its
 * size depends on its strings, list and map. Underflow while decoding is turned into
 * InvalidProtocolData.
 */
package sg.dalvadex.live.protocol.theme;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class RoomThemeResource implements Marshallable {
    public static int URI;
    /**
     * unmarshall fills this existing list in place.
     */
    public List<String> dynThemeUrl = new ArrayList();
    public int isReversal;
    public int isUsing;
    public String priview;
    /**
     * unmarshall fills this existing map of string pairs in place; marshall writes it in HashMap
     * order.
     */
    public Map<String, String> reserve = new HashMap();
    public int resourceId;
    public int resourceType;
    public String staThemeUrl;

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        // The four ints come first and are each 4 bytes. They must keep this order to match
        // unmarshall.
        out.putInt(this.resourceId);
        out.putInt(this.resourceType);
        out.putInt(this.isReversal);
        out.putInt(this.isUsing);
        // priview is written before staThemeUrl. Swapping these two lines would swap the two
        // strings on the other side without any error.
        ProtoCodec.marshallString(out, this.priview);
        ProtoCodec.marshallString(out, this.staThemeUrl);
        ProtoCodec.marshallCollection(out, this.dynThemeUrl, String.class);
        ProtoCodec.marshallMap(out, this.reserve, String.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // The four fixed ints account for 16 bytes. The two strings, the list and the map are
        // added as ProtoCodec sizes them.
        return ProtoCodec.calcCollectionSize(this.dynThemeUrl) + ProtoCodec.calcStringSize(this.priview) + 16 + ProtoCodec.calcStringSize(this.staThemeUrl) + ProtoCodec.calcMapSize(this.reserve);
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.resourceId = in.getInt();
            this.resourceType = in.getInt();
            this.isReversal = in.getInt();
            this.isUsing = in.getInt();
            // Both strings are read before the list and the map, matching the order marshall
            // writes them in.
            this.priview = ProtoCodec.unmarshallString(in);
            this.staThemeUrl = ProtoCodec.unmarshallString(in);
            ProtoCodec.unmarshallCollection(in, this.dynThemeUrl, String.class);
            ProtoCodec.unmarshallMap(in, this.reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // An underflow anywhere in the entry becomes InvalidProtocolData, and fields decoded
            // before it keep their new values.
            throw rethrowUnchecked(new InvalidProtocolData(e));
        }
    }

    public String toString() {
        // priview and staThemeUrl are wrapped in single quotes. If one is null, it prints as
        // 'null'.
        return StringBuilderHelper2.buildString(new StringBuilder().append("RoomThemeResource{resourceId=").append(this.resourceId).append(", resourceType=").append(this.resourceType).append(", isReversal=").append(this.isReversal).append(", isUsing=").append(this.isUsing).append(", priview='").append(this.priview).append('\'').append(", staThemeUrl='").append(this.staThemeUrl).append('\'').append(", dynThemeUrl=").append(this.dynThemeUrl).append(", reserve="), this.reserve, '}');
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast throws the checked argument unchanged.
        throw (T) thrown;
    }
}
