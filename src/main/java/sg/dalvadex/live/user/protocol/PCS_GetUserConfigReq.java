/*
 * Request (URI 770589) for the user configuration entries named in info. The body is uid, appId
 * and seqId followed by the string list. unmarshall reads back the same order and turns a short
 * buffer into InvalidProtocolData. seqId is exposed through seq and setSeq.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetUserConfigReq
implements IProtocol {
    /**
     * Names of the configuration entries asked for, encoded after the header via
     * ProtoCodec.writeList.
     */
    public List<String> info = new ArrayList<String>();
    public static final int URI = 770589;
    public int uid;
    public int appId;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        ProtoCodec.writeList(byteBuffer, this.info, String.class);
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
        // 12 fixed bytes for uid, appId and seqId, plus ProtoCodec.listSize of info.
        return 12 + ProtoCodec.listSize(this.info);
    }

    @Override
    public final String toString() {
        // Prints info using List.toString, for example info=[a, b].
        return "PCS_GetUserConfigReq{uid=" + this.uid + ", appId=" + this.appId + ", seqId=" + this.seqId + ", info=" + this.info + "}";
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            ProtoCodec.readList(byteBuffer, this.info, String.class);
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 770589;
    }
}
