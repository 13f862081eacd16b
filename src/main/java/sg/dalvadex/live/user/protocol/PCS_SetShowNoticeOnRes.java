/*
 * Fixed 5-byte reply: an int sequence id followed by a one-byte err code. It is encoded and
 * decoded in the same order, and size() is fixed at 5 to match.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 开启通知
 */
public class PCS_SetShowNoticeOnRes implements IProtocol {

    public static int URI = 772637;

    public int seqId;

    /**
     * Single status byte read straight from the wire, with the range -128 to 127.
     */
    public byte err;

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer buffer) {
        // A buffer holding fewer than 5 bytes fails here and is rethrown as InvalidProtocolData.
        try {
            this.seqId = buffer.getInt();
            this.err = buffer.get();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.put(this.err);
        return buffer;
    }

    @Override
    public int size() {
        // 4 bytes for seqId plus 1 for err.
        return 5;
    }

    @Override
    public String toString() {
        return "PCS_SetShowNoticeOnRes{seqId=" + this.seqId + ", err=" + this.err + '}';
    }
}
