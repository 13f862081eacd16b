/*
 * Builds and parses an 8-byte request that holds a sequence id and an anchor uid. marshall and
 * unmarshall share the order seqId then anchorUid, and size is fixed to match. A truncated read
 * becomes InvalidProtocolData rather than a BufferUnderflowException.
 */
package sg.dalvadex.live.protocol.theme;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QryRoomUsingThemeResourceReq implements IProtocol {
    /**
     * This static is not final, so uri returns its value at the time of the call.
     */
    public static int URI = 5120751;
    public int anchorUid;
    public int seqId;

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.anchorUid);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // 8 bytes: seqId and anchorUid at 4 bytes each.
        return 8;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.anchorUid = in.getInt();
        } catch (BufferUnderflowException e) {
            // The checked InvalidProtocolData wraps the underflow and is thrown without a throws
            // clause.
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
        return "PCS_QryRoomUsingThemeResourceReq{seqId=" + this.seqId + ", anchorUid=" + this.anchorUid + '}';
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the argument itself is thrown. The return
        // type only lets call sites use throw.
        throw (T) thrown;
    }
}
