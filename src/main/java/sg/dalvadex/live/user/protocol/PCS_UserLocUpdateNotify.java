/*
 * Encodes and decodes a fixed-layout notification with the fields seqId, uid and loc. Both
 * marshall and unmarshall use that order, and size() reports the same byte count so a buffer can
 * be allocated before marshalling.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UserLocUpdateNotify implements IProtocol {
    public String loc;
    public int seqId;
    public int uid;

    public static final int URI = 767773;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(uid);
        ProtoCodec.marshallString(byteBuffer, loc);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int n) {
        seqId = n;
    }

    @Override
    public final int size() {
        // The 8 covers the two 4-byte ints, seqId and uid; ProtoCodec measures the string's
        // encoded length.
        return ProtoCodec.calcStringSize(loc) + 8;
    }

    @Override
    public final String toString() {
        return BuilderUtils.appendBoth(new StringBuilder("PCS_UserLocUpdateNotify{seqId=").append(seqId).append(",uid=").append(uid).append(",loc="), loc, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        // A buffer that is too short is reported as InvalidProtocolData, and any field assigned
        // before the underflow keeps its new value.
        try {
            try {
                seqId = byteBuffer.getInt();
                uid = byteBuffer.getInt();
                loc = ProtoCodec.unmarshallString(byteBuffer);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            // Any Throwable, including the wrapped underflow, passes out unchanged through
            // sneakyThrow, so unmarshall needs no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
