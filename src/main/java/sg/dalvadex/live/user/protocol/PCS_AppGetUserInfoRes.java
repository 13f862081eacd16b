/*
 * Reply carrying user info per user. After myUid, appId and seqId comes a map from uid to
 * com.yy.sdk.protocol.userinfo.AppUserInfoMap, then a result code. unmarshall follows the same
 * order as marshall, and seq and setSeq read and write seqId.
 */
package sg.dalvadex.live.user.protocol;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppGetUserInfoRes implements IProtocol {

    public static final int URI = 518941;
    public int appId;
    private int mErrorCode;
    public int myUid;
    public int resCode;
    public int seqId;
    public HashMap<Integer, com.yy.sdk.protocol.userinfo.AppUserInfoMap> userInfos = new HashMap<>();

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.myUid);
        out.putInt(this.appId);
        out.putInt(this.seqId);
        // The map sits between seqId and resCode, and its value class tells ProtoCodec how to
        // encode each entry.
        ProtoCodec.a(out, this.userInfos, com.yy.sdk.protocol.userinfo.AppUserInfoMap.class);
        out.putInt(this.resCode);
        return out;
    }

    public final void unmarshall(ByteBuffer in) {
        try {
            this.myUid = in.getInt();
            this.appId = in.getInt();
            this.seqId = in.getInt();
            ProtoCodec.i(in, this.userInfos, Integer.class, com.yy.sdk.protocol.userinfo.AppUserInfoMap.class);
            // resCode is optional on input: it is read only when at least 4 bytes remain after the
            // map, so a reply that ends after the map leaves resCode at 0.
            if (in.hasRemaining() && in.remaining() >= 4) {
                this.resCode = in.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    public final int size() {
        // The 16 counts myUid, appId, seqId and resCode at 4 bytes each; marshall always writes
        // resCode, even though unmarshall accepts input without it.
        return ProtoCodec.x(this.userInfos) + 16;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int _seq) {
        this.seqId = _seq;
    }

    public final int uri() {
        return URI;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_AppGetUserInfoRes{myUid=");
        sb.append(this.myUid);
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", userInfos=");
        sb.append(this.userInfos);
        sb.append(", mErrorCode=");
        sb.append(this.mErrorCode);
        sb.append(", resCode=");
        return StringKeys.appendLongAndChar(sb, this.resCode, '}');
    }

    // Throws the given exception without requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
