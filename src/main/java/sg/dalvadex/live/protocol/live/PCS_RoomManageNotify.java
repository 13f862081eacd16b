/*
 * Carries a room-management notice as a fixed 21-byte record holding the sequence id, room id,
 * operation code, kicked uid and a block byte, in that order. marshall and unmarshall use the same
 * field order, so a change to one must be mirrored in the other and in size.
 */
package sg.dalvadex.live.protocol.live;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_RoomManageNotify implements IProtocol {
    public static final int URI = 736131;
    public byte isBlock;
    public int kickUid;
    public int op;
    public long roomId;
    public int seqId;

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return URI;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putLong(this.roomId);
        out.putInt(this.op);
        out.putInt(this.kickUid);
        out.put(this.isBlock);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        // The 21 bytes are seqId 4 + roomId 8 + op 4 + kickUid 4 + isBlock 1.
        return 21;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.roomId = in.getLong();
            this.op = in.getInt();
            // kickUid and isBlock are optional trailing fields. A shorter record leaves them at
            // their previous values, which are 0 on a new object. One to three leftover bytes make
            // getInt underflow, and that surfaces as InvalidProtocolData.
            if (in.hasRemaining()) {
                this.kickUid = in.getInt();
            }
            if (in.hasRemaining()) {
                this.isBlock = in.get();
            }
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final String toString() {
        // The byte is cast to int so isBlock prints as a number.
        return "PCS_RoomManageNotify{seqId=" + this.seqId + ", roomId=" + this.roomId + ", op=" + this.op + ", kickUid=" + this.kickUid + ", isBlock=" + ((int) this.isBlock) + '}';
    }
}
