/*
 * Carries a fixed 13-byte response, three ints and then a one-byte flag, written by marshall and
 * read back by unmarshall in the same order. size() always returns 4 + 4 + 4 + 1 = 13 because no
 * field is variable-length.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCheckIsSetPayPasswordRes implements IProtocol {
    public static final int URI = 261377;

    public int resCode;
    public int seqId;
    public int uid;
    public boolean isSet;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.resCode);
        out.putInt(this.seqId);
        out.putInt(this.uid);
        // The boolean is encoded as byte 1 for true and 0 for false.
        out.put(this.isSet ? (byte) 1 : 0);
        return out;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        return 0 + 4 + 4 + 4 + 1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PCheckIsSetPayPasswordRes{");
        sb.append("resCode=");
        sb.append(this.resCode);
        sb.append(",seqId=");
        sb.append(this.seqId);
        sb.append(",uid=");
        sb.append(this.uid);
        sb.append(",isSet=");
        sb.append(this.isSet);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            this.resCode = in.getInt();
            this.seqId = in.getInt();
            this.uid = in.getInt();
            // Any nonzero byte decodes as true, so a 2 on the wire still reads as set; a buffer
            // shorter than 13 bytes fails as InvalidProtocolData.
            this.isSet = in.get() != 0;
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the given Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
