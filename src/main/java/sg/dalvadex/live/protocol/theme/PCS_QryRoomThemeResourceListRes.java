/*
 * Encodes and decodes a response made of a sequence id, a result code and a list of
 * ThemeResourcePackage entries, each of which nests RoomThemeResource entries. marshall,
 * unmarshall and size follow one layout: two ints, then a ProtoCodec collection. A short buffer
 * met while reading the ints or the list is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.protocol.theme;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QryRoomThemeResourceListRes implements IProtocol {
    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_DEFAULT = 0;
    /**
     * This static is not final, so uri reflects any later assignment.
     */
    public static int URI = 5120495;
    public int resCode;
    public int seqId;
    /**
     * unmarshall fills this existing list in place; the field is never reassigned.
     */
    public List<ThemeResourcePackage> themePackage = new ArrayList();

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        ProtoCodec.marshallCollection(out, this.themePackage, ThemeResourcePackage.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // seqId and resCode take 8 bytes, and ProtoCodec reports the size of the package list.
        return ProtoCodec.calcCollectionSize(this.themePackage) + 8;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            // The list is the last field, so every byte after resCode belongs to it.
            ProtoCodec.unmarshallCollection(in, this.themePackage, ThemeResourcePackage.class);
        } catch (BufferUnderflowException e) {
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
        // The list prints through its own toString, which calls ThemeResourcePackage.toString for
        // each element.
        return "PCS_QryRoomThemeResourceListRes{seqId=" + this.seqId + ", resCode=" + this.resCode + ", themePackage=" + this.themePackage + "}";
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
