/*
 * Builds and parses an 8-byte request that holds a sequence id and an anchor uid. marshall and
 * unmarshall use the same order, seqId then anchorUid. On read, a buffer that is too short is
 * turned into InvalidProtocolData.
 */
package sg.dalvadex.live.protocol.theme;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QryRoomThemeResourceListReq implements IProtocol {
    /**
     * This static is not final, so uri returns whatever value it holds at the time of the call.
     */
    public static int URI = 5120239;
    public int anchorUid;
    public int seqId;

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putInt(this.seqId);
        in.putInt(this.anchorUid);
        return in;
    }

    @Override
    public int size() {
        return 8;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.anchorUid = in.getInt();
        } catch (BufferUnderflowException e) {
            // A truncated buffer is reported as InvalidProtocolData. If only anchorUid was
            // missing, seqId has already been overwritten by then.
            throw rethrowUnchecked(new InvalidProtocolData(e));
        }
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int i) {
        this.seqId = i;
    }

    public String toString() {
        return "PCS_QryRoomThemeResourceListReq{seqId=" + this.seqId + ", anchorUid=" + this.anchorUid + '}';
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the exception passed in is thrown unchanged. The RuntimeException
        // return type exists only so callers can write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
