/*
 * Response message holding a sequence id, a result code, a ban flag, ban start and end timestamps,
 * and a string-to-string extension map. marshall writes them in that order and unmarshall reads
 * them back in the same order, so any change must touch both methods. A buffer that runs out
 * mid-read is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.personal.punish;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CheckUserBanRes implements IProtocol {
    public static int URI = 4762397;

    public int banBegTs;
    public int banEndTs;
    /**
     * Sent as a full 4-byte int, not as a boolean or a byte.
     */
    public int isBan;
    public int resCode;
    public int seqId;
    public Map<String, String> ext = new HashMap<String, String>();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        out.putInt(this.isBan);
        out.putInt(this.banBegTs);
        out.putInt(this.banEndTs);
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
        // 20 is five 4-byte ints: seqId, resCode, isBan, banBegTs and banEndTs.
        return ProtoCodec.calcMarshallSize(this.ext) + 20;
    }

    @Override
    public final void unmarshall(ByteBuffer bb) {
        try {
            this.seqId = bb.getInt();
            this.resCode = bb.getInt();
            this.isBan = bb.getInt();
            this.banBegTs = bb.getInt();
            this.banEndTs = bb.getInt();
            ProtoCodec.unMarshall(bb, this.ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // Ints read before the underflow keep their new values, so the object can be partly
            // overwritten.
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
