/*
 * Reply (URI 515101) to PCS_GetUidByAppUserName, used for decoding only: marshall and size throw
 * UnsupportedOperationException, so this class cannot be sent. unmarshall reads uid, appId and
 * seqId in the request's header order, then the name-to-uid map, then resCode.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetUidByAppUserNameRes
implements IProtocol {
    /**
     * Filled by unmarshall with each name and the Integer uid that the reply gives for it.
     */
    public HashMap<String, Integer> resultUids = new HashMap();
    public static final int URI = 515101;
    public int appId;
    public int uid;
    public int resCode;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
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
        throw new UnsupportedOperationException();
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            ProtoCodec.readMap(byteBuffer, this.resultUids, String.class, Integer.class);
            // resCode follows the map, so it can be read only after the whole map has been
            // consumed. A buffer cut short at this point fails as InvalidProtocolData.
            this.resCode = byteBuffer.getInt();
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 515101;
    }
}
