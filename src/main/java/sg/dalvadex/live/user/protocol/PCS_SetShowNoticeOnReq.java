/*
 * Fixed 8-byte request carrying a sequence id and an int player value, written and read in that
 * order. size() is the constant 8 to match the two ints.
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
public class PCS_SetShowNoticeOnReq implements IProtocol {

    public static int URI = 772381;

    public int seqId;

    /**
     * Second int on the wire, after seqId.
     */
    public int player;

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer buffer) {
        // A buffer holding fewer than 8 bytes fails here and is rethrown as InvalidProtocolData.
        try {
            this.seqId = buffer.getInt();
            this.player = buffer.getInt();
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
        buffer.putInt(this.player);
        return buffer;
    }

    @Override
    public int size() {
        // Two 4-byte ints; this must change if a field is added to marshall.
        return 8;
    }

    @Override
    public String toString() {
        // Prints seqId as a signed int.
        return "PCS_SetShowNoticeOnReq{seqId=" + this.seqId + ", player=" + this.player + '}';
    }
}
