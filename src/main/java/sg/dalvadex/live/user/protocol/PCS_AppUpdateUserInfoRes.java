/*
 * Reply to PCS_AppUpdateUserInfo (URI 518429). It has a fixed 17-byte body of appId, uid, seqId,
 * version and a one-byte opRes, written and read in that same order. seqId carries the sequence
 * number through seq and setSeq.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppUpdateUserInfoRes
implements IProtocol {
    public static final int URI = 518429;
    public int appId;
    public int uid;
    public int seqId;
    public int version;
    public byte opRes;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.version);
        byteBuffer.put(this.opRes);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int n) {
        this.seqId = n;
    }

    @Override
    public final int size() {
        // Four ints at 4 bytes each plus one byte gives 16 + 1 = 17. This constant must change
        // whenever a field is added or resized.
        return 17;
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.appId = byteBuffer.getInt();
            this.uid = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.version = byteBuffer.getInt();
            // If the buffer runs out before opRes, the BufferUnderflowException is rethrown as
            // InvalidProtocolData, so callers see one error type for short payloads.
            this.opRes = byteBuffer.get();
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 518429;
    }
}
