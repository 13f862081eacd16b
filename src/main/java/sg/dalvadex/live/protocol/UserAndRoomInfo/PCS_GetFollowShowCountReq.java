/*
 * A fixed-size request of app id, sequence id, uid and an option byte. marshall and unmarshall use
 * the same order, so the class can both send and read it.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetFollowShowCountReq implements IProtocol {

    public static final int URI = 0xCF61D;

    /**
     * The only option value this class names; option itself is sent exactly as set.
     */
    public static final byte OPTION_INCLUDE_THEME_ROOM = 3;

    public int appId;
    public int seqId;
    public int uid;
    public byte option;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int i) {
        seqId = i;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(uid);
        out.put(option);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        appId = in.getInt();
        seqId = in.getInt();
        uid = in.getInt();
        option = in.get();
    }

    @Override
    public final int size() {
        // 13 bytes: the three ints marshall writes plus the one option byte.
        return 4 + 4 + 4 + 1;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PCS_GetFollowShowCountReq{");
        sb.append("appId=").append(appId);
        sb.append(", seqId=").append(seqId);
        sb.append(", uid=").append(uid);
        sb.append(", option=").append(option);
        sb.append('}');
        return sb.toString();
    }
}
