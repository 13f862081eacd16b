/*
 * Response to the stats request, identified by its own URI, and only decodable: unmarshall reads
 * two ints, mRuri then mSeqId, while size and marshall throw. The sequence number is readable and
 * settable through the IProtocol accessors.
 */
package sg.cymeza.voicechat.sdk.stat.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

@SuppressWarnings("unused")
public class PWeiHuiNormalStatsRes implements IProtocol {
    public static int URI = 0x0007DFC8;
    public int mRuri;
    public int mSeqId;

    //UNSUPPORT
    @Override
    public final int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unmarshall(ByteBuffer b) {
        // A buffer with fewer than eight remaining bytes underflows, which surfaces as
        // InvalidProtocolData. If only the first int fits, mRuri has already been overwritten when
        // the exception leaves.
        try {
            mRuri = b.getInt();
            mSeqId = b.getInt();
        } catch (BufferUnderflowException ue) {
            throw new InvalidProtocolData(ue);
        }
    }

    //UNSUPPORT
    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return mSeqId;
    }

    @Override
    public final void setSeq(int seq) {
        mSeqId = seq;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();

        s.append("ruri(" + mRuri + ")");
        s.append("seqId(" + mSeqId + ")");

        return s.toString();
    }
}
