/*
 * Reply message read as four 4-byte ints: appId, seqId, uid and resCode, in that order. seq and
 * setSeq share the seqId field that is read second.
 */
package sg.dalvadex.live.relation.proto;

import sg.cymeza.voicechat.StringKeys;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_DelFansRes implements IProtocol {

    public static final int URI = 0xD3C1D;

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
        return 0;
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
        return null;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) {
        appId = in.getInt();
        seqId = in.getInt();
        uid = in.getInt();
        resCode = in.getInt();
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PCS_DelFansRes{");
        b.append("appId=").append(appId);
        b.append(", seqId=").append(seqId);
        b.append(", uid=").append(uid);
        b.append(", resCode=");
        return StringKeys.appendLongAndChar(b, resCode, '}');
    }
}
