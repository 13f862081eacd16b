package sg.dalvadex.live.relation.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** The reply to PCS_DelFollowReq: resCode 0 is success. */
public class PCS_DelFollowRes implements IProtocol {
    // URI: not in the first commit; a reply is its request's URI + 0x100, like the other relation pairs
    public static final int URI = 0xce91d;

    public int appId;
    public int seqId;
    public int uid;
    public int resCode;

    @Override
    public final int uri() {
        return URI;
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
    public final void setSeq(final int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final ByteBuffer marshall(final ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(uid);
        out.putInt(resCode);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            uid = in.getInt();
            resCode = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        return "PCS_DelFollowRes{appId=" + appId + ",seqId=" + seqId + ",uid=" + uid + ",resCode=" + resCode + "}";
    }
}
