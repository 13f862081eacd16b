/*
 * Request message holding a sequence id, a scene code and a string-to-string extension map,
 * encoded to and decoded from a ByteBuffer in one fixed order. marshall writes seqId, scene, then
 * ext, and unmarshall reads the same three back in the same order, so the two methods must change
 * together. size counts the two ints as 8 bytes and adds the map length that ProtoCodec computes.
 */
package sg.dalvadex.live.personal.punish;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CheckUserBanReq implements IProtocol {
    public static int URI = 4762141;

    public int scene;
    public int seqId;
    public Map<String, String> ext = new HashMap<String, String>();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.scene);
        ProtoCodec.marshall(out, this.ext, String.class);
        return out;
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
        // 8 is the two 4-byte ints, seqId and scene; each new int field would add 4 here.
        return ProtoCodec.calcMarshallSize(this.ext) + 8;
    }

    @Override
    public final void unmarshall(ByteBuffer bb) {
        try {
            this.seqId = bb.getInt();
            this.scene = bb.getInt();
            ProtoCodec.unMarshall(bb, this.ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it on the overridden method.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
