/*
 * Reply message with four int fields (appId, seqId, uid, resCode) followed by an
 * Integer-to-Integer map of failed uids to error codes. The RES_CODE_ constants give names to
 * result code values. Decoding treats the map as optional: if the buffer ends after resCode,
 * failUids stays as it was, which is empty on a new object.
 */
package sg.dalvadex.live.relation.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AddFollowRes implements IProtocol {
    public static final int URI = 0xce71d;

    public static final int RES_CODE_SUC = 0;

    public static final int RES_CODE_IN_BLACK = 2;
    public static final int RES_CODE_IN_OTHERSIDE_BLACK = 3;
    public static final int RES_CODE_BLACK_BOTH = 4;
    public static final int RES_CODE_EXCEED_MAX_LIMIT = 6;
    public static final int RES_CODE_FOLLOW_LIMITATION = 8;//对方不允许添加关注
    public static final int RES_CODE_MINOR_FOLLOW = 9;//未成年用户关注人受限
    public static final int RES_CODE_ALL_MINOR = 10;//无法加关注

    public int appId;
    public int seqId;
    public int uid;
    public int resCode;
    //加关注失败的用户列表,key是加关注的uid，value是错误码
    public Map<Integer, Integer> failUids;

    /**
     * failUids is created here so size and marshall can run on a fresh instance without a null
     * check.
     */
    public PCS_AddFollowRes() {
        this.failUids = new HashMap<Integer, Integer>();
    }


    @Override

    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        // 16 bytes for the four leading ints, plus the map's encoded length.
        return 16 + ProtoCodec.mapSize(failUids);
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
        ProtoCodec.marshalMap(out, failUids, Integer.class);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            uid = in.getInt();
            resCode = in.getInt();
            // The map is read only when bytes remain, so a reply of exactly 16 bytes decodes with
            // an empty failUids.
            if(in.hasRemaining()) {
                ProtoCodec.unmarshalMap(in, failUids, Integer.class, Integer.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_AddFollowRes{");
        sb.append("appId=").append(appId);
        sb.append(",seqId=").append(seqId);
        sb.append(",uid=").append(uid);
        sb.append(",resCode=").append(resCode);
        sb.append(",failUids=");
        // The closing brace is passed to MapFormatter.format along with the map, and format
        // produces the final string.
        return MapFormatter.format(sb, failUids, "}");
    }
}
