/*
 * Receive-only reply (URI 769053) to PCS_GetUserAddInfoReq; marshall throws. It decodes the same
 * 13-byte header as the request (uid, appId, seqId, type), then a map from uid to AppUserAddInfo.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetUserAddInfoRes
implements IProtocol {
    public Map<Integer, AppUserAddInfo> userAddInfoMap = new HashMap<Integer, AppUserAddInfo>();
    public static final int URI = 769053;
    public int uid;
    public int appId;
    public int seqId;
    public byte type;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException("marshall");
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
        // Still computed from the 13-byte header and the map, even though marshall cannot write
        // this message.
        return 13 + ProtoCodec.mapSize(this.userAddInfoMap);
    }

    public final String toString() {
        Set<Integer> set = this.userAddInfoMap.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        // Each entry prints as the key, a dash and the value's addAtrrVal text, with nothing
        // between entries. For example, users 7 and 9 come out as "7-...9-...".
        for (Integer n : set) {
            stringBuilder.append(n.intValue());
            stringBuilder.append("-");
            stringBuilder.append(this.userAddInfoMap.get((Object)n).addAtrrVal.toString());
        }
        return stringBuilder.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        // There is no try block here, so a short buffer surfaces as BufferUnderflowException
        // rather than InvalidProtocolData.
        this.uid = byteBuffer.getInt();
        this.appId = byteBuffer.getInt();
        this.seqId = byteBuffer.getInt();
        this.type = byteBuffer.get();
        ProtoCodec.readMap(byteBuffer, this.userAddInfoMap, Integer.class, AppUserAddInfo.class);
    }

    @Override
    public final int uri() {
        return 769053;
    }
}
