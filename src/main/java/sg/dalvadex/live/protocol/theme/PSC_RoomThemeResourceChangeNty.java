/*
 * Encodes and decodes a notification made of a sequence id, an anchor uid and a map from Integer
 * keys to RoomThemeResource values. marshall, unmarshall and size follow the same order: two ints,
 * then a ProtoCodec map. A truncated read becomes InvalidProtocolData.
 */
package sg.dalvadex.live.protocol.theme;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PSC_RoomThemeResourceChangeNty implements IProtocol {
    public static final int URI = 5122031;
    public int anchorUid;
    /**
     * unmarshall fills this existing map in place. On write, entries come out in HashMap iteration
     * order.
     */
    public Map<Integer, RoomThemeResource> resources = new HashMap();
    public int seqId;

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.anchorUid);
        ProtoCodec.marshallMap(out, this.resources, RoomThemeResource.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // seqId and anchorUid take 8 bytes, and ProtoCodec reports the encoded map size.
        return ProtoCodec.calcMapSize(this.resources) + 8;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.anchorUid = in.getInt();
            // Values are decoded with RoomThemeResource, which reads its own ints, strings, list
            // and map.
            ProtoCodec.unmarshallMap(in, this.resources, Integer.class, RoomThemeResource.class);
        } catch (BufferUnderflowException e) {
            // Fields read before the underflow keep their new values when InvalidProtocolData is
            // thrown.
            throw rethrowUnchecked(new InvalidProtocolData(e));
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public int uri() {
        return URI;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public int seq() {
        return this.seqId;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public void setSeq(int i) {
        this.seqId = i;
    }

    public String toString() {
        return StringBuilderHelper2.buildString(new StringBuilder().append("PSC_RoomThemeResourceChangeNty{seqId=").append(this.seqId).append(", anchorUid=").append(this.anchorUid).append(", resources="), this.resources, '}');
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The argument is thrown unchanged because the cast to T is erased.
        throw (T) thrown;
    }
}
