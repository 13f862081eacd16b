/*
 * Answer to a leave request, carrying only a sequence id and a group id; it can only be decoded,
 * since marshall throws UnsupportedOperationException.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UserLeaveMediaGroupRes implements IProtocol {
    public static final int URI = 16259;

    /**
     * 4 bytes of seqId plus 8 of gid; size reports this constant whatever the field values.
     */
    private static final int FixLength = 12;

    public int seqId;
    public long gid;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    /**
     * Needs all 12 bytes; a shorter buffer ends in InvalidProtocolData, and bytes past the 12 are
     * left unread.
     */
    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            gid = in.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return FixLength;
    }

    @Override
    public final String toString() {
        return "PCS_UserLeaveMediaGroupRes{" +
                "seqId=" + (seqId & 0xFFFFFFFFL) +
                ", gid=" + gid +
                '}';
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }
}
