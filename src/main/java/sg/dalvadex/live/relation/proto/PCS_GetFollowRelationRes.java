/*
 * Reply message holding four int fields (appId, seqId, uid, resCode) and a map from Integer keys
 * to one-byte relation values, encoded with ProtoCodec after the ints. The RELATION_ constants
 * name the byte values 0 to 3 and -1. marshall, unmarshall and size use the same field order, and
 * a short read during decode becomes InvalidProtocolData.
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

public class PCS_GetFollowRelationRes implements IProtocol {
    public static final int URI = 0xcef1d;

    public static final byte RELATION_I_FOLLOW = 0;
    public static final byte RELATION_FRIEND = 1;
    public static final byte RELATION_MY_FAN = 2;
    public static final byte RELATION_NONE = 3;
    public static final byte RELATION_UNKNOW = -1;

    public int appId;
    public int seqId;
    public int uid;
    public int resCode;

    /**
     * Created in the constructor so size and marshall work on a new instance; unmarshall fills
     * this same map instance.
     */
    public Map<Integer, Byte> followRelationMap;

    public PCS_GetFollowRelationRes() {
        this.followRelationMap = new HashMap<Integer, Byte>();
    }

    @Override

    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        // 16 bytes for the four ints, plus the map's encoded length.
        return 16
                + ProtoCodec.mapSize(followRelationMap);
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
        // Values are written as Byte, matching the Byte value class given to unmarshalMap on
        // decode.
        ProtoCodec.marshalMap(out, followRelationMap, Byte.class);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            uid = in.getInt();
            resCode = in.getInt();
            // Unlike PCS_AddFollowRes, the map is read without a hasRemaining check. A
            // BufferUnderflowException raised by any of these reads becomes InvalidProtocolData.
            ProtoCodec.unmarshalMap(in, followRelationMap, Integer.class, Byte.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_GetFollowRelationRes{");
        sb.append("appId=").append(appId);
        sb.append(",seqId=").append(seqId);
        sb.append(",uid=").append(uid);
        sb.append(",resCode=").append(resCode);
        sb.append(",followRelationMap=");
        return MapFormatter.format(sb, followRelationMap, "}");
    }
}
