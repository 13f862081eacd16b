/*
 * Decodes the reply to an official-info request: the user's uid, the app id, the sequence number
 * and a map from integer keys to AppUserInfoMap entries. It is receive-only, and size reports 0.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetAppOfficialInfoRes implements IProtocol {
    public int appId;
    public HashMap<Integer, AppUserInfoMap> userInfo;
    public int myUid;
    public int seqId;
    public static final int URI = 1009437;

    public PCS_GetAppOfficialInfoRes() {
        this.userInfo = new HashMap<>();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        return "uid:" + (((long) this.myUid) & 4294967295L) + " seq:" + this.seqId + " userMap:" + this.userInfo;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // This order starts with myUid, while the request starts with appId. A short buffer is not
        // caught here, so BufferUnderflowException reaches the caller instead of
        // InvalidProtocolData.
        this.myUid = in.getInt();
        this.appId = in.getInt();
        this.seqId = in.getInt();
        ProtoCodec.readMap(in, this.userInfo, Integer.class, AppUserInfoMap.class);
    }

    @Override
    public final int uri() {
        return URI;
    }
}
