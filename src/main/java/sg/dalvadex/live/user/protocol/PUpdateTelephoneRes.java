package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Reply to PUpdateTelephone: 200 in resCode is success; on failure origUserFee comes with it. */
public class PUpdateTelephoneRes implements IProtocol {
    /** URI: not in the first commit. */
    public static final int URI = 0;
    public int seqId;
    public int resCode;
    public int uid;
    public int origUserFee;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.resCode);
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.origUserFee);
        return byteBuffer;
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.seqId = byteBuffer.getInt();
            this.resCode = byteBuffer.getInt();
            this.uid = byteBuffer.getInt();
            this.origUserFee = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 16;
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
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return "PUpdateTelephoneRes{seqId=" + seqId + ", resCode=" + resCode + ", uid=" + uid + ", origUserFee=" + origUserFee + "}";
    }
}
