/*
 * Request (URI 514845) that sends a list of names to look up uids for. The header order is uid,
 * appId, seqId, which differs from PCS_AppUpdateUserInfo, and the string list follows it.
 * unmarshall reads the fields back in exactly that order.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetUidByAppUserName
implements IProtocol {
    public static final String TAG = "PCS_GetUidByAppUserName";
    public static final int URI = 514845;
    /**
     * Names to resolve, encoded after the 12-byte header with ProtoCodec.writeList.
     */
    public ArrayList<String> unknownNames = new ArrayList();
    public int appId;
    public int uid;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        ProtoCodec.writeList(byteBuffer, this.unknownNames, String.class);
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
        // 12 bytes for uid, appId and seqId, plus the encoded size of the name list.
        return 12 + ProtoCodec.listSize(this.unknownNames);
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            // The decoded names are read into the existing unknownNames list rather than a new
            // one.
            ProtoCodec.readList(byteBuffer, this.unknownNames, String.class);
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 514845;
    }
}
