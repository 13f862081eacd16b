/*
 * Encodes and decodes a response made of a sequence id, a result code and a map from Integer keys
 * to RoomThemeResource values. marshall, unmarshall and size share one layout: two ints, then a
 * ProtoCodec map. A short buffer met while reading it is reported as InvalidProtocolData.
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

public class PCS_QryRoomUsingThemeResourceRes implements IProtocol {
    /**
     * This static is not final, so uri reflects any reassignment.
     */
    public static int URI = 5121007;
    public int resCode;
    /**
     * unmarshall fills this existing map in place. HashMap keeps no key order, so marshall writes
     * entries in hash order.
     */
    public Map<Integer, RoomThemeResource> resources = new HashMap();
    public int seqId;

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        ProtoCodec.marshallMap(out, this.resources, RoomThemeResource.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // seqId and resCode take 8 bytes, and ProtoCodec reports the encoded size of the map.
        return ProtoCodec.calcMapSize(this.resources) + 8;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            // Keys are decoded as Integer and values as RoomThemeResource. These classes must
            // match the ones used to write the map.
            ProtoCodec.unmarshallMap(in, this.resources, Integer.class, RoomThemeResource.class);
        } catch (BufferUnderflowException e) {
            // The underflow is wrapped in InvalidProtocolData and rethrown unchecked. Fields
            // decoded before the failure keep their new values.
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
        return StringBuilderHelper2.buildString(new StringBuilder().append("PCS_QryRoomUsingThemeResourceRes{seqId=").append(this.seqId).append(", resCode=").append(this.resCode).append(", resources="), this.resources, '}');
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast lets the checked argument be thrown as is.
        throw (T) thrown;
    }
}
