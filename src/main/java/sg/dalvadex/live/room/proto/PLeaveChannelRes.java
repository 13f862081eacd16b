/*
 * Decodes a fixed 18-byte reply, a short result code followed by four ints, into public fields. It
 * only works in the read direction: size and marshall throw UnsupportedOperationException, and
 * seq/setSeq map onto mReqId.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PLeaveChannelRes implements IProtocol {
    public static final int URI = 0x6c8;

    public short mResCode;
    public int mReqId;
    public int mSrcId;
    public int mUid;
    public int mSid;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int seq() {
        return mReqId;
    }

    @Override
    public final void setSeq(int s) {
        mReqId = s;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            mResCode = byteBuffer.getShort();
            mReqId = byteBuffer.getInt();
            mSrcId = byteBuffer.getInt();
            mUid = byteBuffer.getInt();
            mSid = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            // InvalidProtocolData is thrown without being declared by the interface
            throw rethrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        // mUid and mSid are widened to long and masked so negative ints print unsigned, e.g. -1
        // prints as 4294967295.
        return "mResCode:" + mResCode + " mReqId:" +
                mReqId + " mSrcId:" + mSrcId + " mUid:" + (mUid & 0xFFFFFFFFL) + " mSid:" + (mSid & 0xFFFFFFFFL);
    }

    /**
     * T is inferred as RuntimeException at the call site, so the cast lets a checked exception
     * pass undeclared; returning RuntimeException lets callers write throw rethrow(...) so the
     * compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
