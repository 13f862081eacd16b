/*
 * An acknowledgement carrying a 64-bit group id, two uids, the sequence id and a short result.
 * marshall and unmarshall share one order, with gid first and seqId fourth, so any parser of this
 * message must not expect the sequence id at the front.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_NotifyUserForbidTextChatAck implements IProtocol {

    public static final int URI = 0x1F6589;

    public int seqId;
    public long gid;
    public int fromUid;
    public int operatorUid;
    public short res;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int i) {
        seqId = i;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putLong(gid);
        out.putInt(fromUid);
        out.putInt(operatorUid);
        out.putInt(seqId);
        out.putShort(res);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            gid = in.getLong();
            fromUid = in.getInt();
            operatorUid = in.getInt();
            seqId = in.getInt();
            res = in.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
    @Override
    public final int size() {
        // 22 bytes: an 8-byte long, three 4-byte ints and a 2-byte short.
        return 8 + 4 + 4 + 4 + 2;
    }
}
