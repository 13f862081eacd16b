/*
 * Encodes and decodes a group of RoomThemeResource entries that share one resource type, together
 * with a string-to-string map of extra values. The wire order is the type int, then the resource
 * list, then the map, and marshall, unmarshall and size agree on it.
 * PCS_QryRoomThemeResourceListRes holds a list of these groups.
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

public class ThemeResourcePackage implements Marshallable {
    public static int URI;
    public Map<String, String> ext = new HashMap();
    public int resourceType;
    /**
     * unmarshall fills this existing list, decoding each element as a RoomThemeResource.
     */
    public List<RoomThemeResource> themeResource = new ArrayList();

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.resourceType);
        ProtoCodec.marshallCollection(out, this.themeResource, RoomThemeResource.class);
        ProtoCodec.marshallMap(out, this.ext, String.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // resourceType takes 4 bytes, added to the sizes that ProtoCodec reports for the resource
        // list and the ext map.
        return ProtoCodec.calcCollectionSize(this.themeResource) + 4 + ProtoCodec.calcMapSize(this.ext);
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.resourceType = in.getInt();
            // The list must be read before ext because it comes first on the wire.
            ProtoCodec.unmarshallCollection(in, this.themeResource, RoomThemeResource.class);
            ProtoCodec.unmarshallMap(in, this.ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // Underflow from this class or the nested reads is reported as InvalidProtocolData.
            throw rethrowUnchecked(new InvalidProtocolData(e));
        }
    }

    public String toString() {
        // themeResource prints through the list's toString, which calls RoomThemeResource.toString
        // for each entry.
        return StringBuilderHelper2.buildString(new StringBuilder().append("ThemeResourcePackage{resourceType=").append(this.resourceType).append(", themeResource=").append(this.themeResource).append(", ext="), this.ext, '}');
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the checked argument is thrown as is.
        throw (T) thrown;
    }
}
