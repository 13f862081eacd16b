/*
 * Encodes and decodes a short response made of seqId, resCode and hostUid. marshall always writes
 * all three fields. unmarshall treats hostUid as an optional trailing field, so it accepts
 * messages with or without it.
 */
package sg.dalvadex.live.protocol.theme;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UseRoomThemeResourceRes implements IProtocol {
    /**
     * This static is not final, so uri returns its current value.
     */
    public static int URI = 5121519;
    public int hostUid;
    public int resCode;
    public int seqId;

    @Override // sg.cymeza.voicechat.Marshallable
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        out.putInt(this.hostUid);
        return out;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public int size() {
        // 12 bytes for three ints. This counts hostUid even though a decoded message may not have
        // carried it.
        return 12;
    }

    @Override // sg.cymeza.voicechat.Marshallable
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            // hostUid is read only if bytes remain; otherwise it keeps its prior value, which is 0
            // on a fresh instance. If 1 to 3 bytes remain, getInt underflows and the read is
            // reported as InvalidProtocolData.
            if (in.hasRemaining()) {
                this.hostUid = in.getInt();
            }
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
        return "PCS_UseRoomThemeResourceRes{seqId=" + this.seqId + ", resCode=" + this.resCode + ", hostUid=" + this.hostUid + '}';
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast lets the checked exception be thrown without being declared.
        throw (T) thrown;
    }
}
