/*
 * Request message whose body is only a 4-byte sequence id, sent under its static URI. marshall,
 * unmarshall and size all deal with that single int.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 获取特殊动画的额外信息
 */
public class PCS_GetGiftExtraAnimationInfoReq implements IProtocol {
    public static int URI = 319469;
    public int seqId;

    public PCS_GetGiftExtraAnimationInfoReq() {
    }

    public int uri() {
        return URI;
    }

    public int seq() {
        return this.seqId;
    }

    public void setSeq(int sequence) {
        this.seqId = sequence;
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        return out;
    }

    public int size() {
        // Only seqId is encoded, so the body is always 4 bytes.
        return 4;
    }

    @SneakyThrows
    public void unmarshall(ByteBuffer in) {
        try {
            // A buffer with fewer than 4 bytes remaining throws an underflow here, which is
            // reported as InvalidProtocolData.
            this.seqId = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
