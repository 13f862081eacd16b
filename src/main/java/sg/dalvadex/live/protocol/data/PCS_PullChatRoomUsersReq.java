/*
 * Encodes and decodes the request that pulls users of a chat room. marshall, unmarshall and size
 * walk the same fixed order: eleven scalar fields and then the others string map, so a new field
 * must be added to all three at the same position. toString prints every scalar and then the map
 * through MapFormatter.
 */
package sg.dalvadex.live.protocol.data;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PullChatRoomUsersReq implements IProtocol {

    public static final int URI = 8841;

    @Override
    public int uri() {
        return URI;
    }

    public int uid;
    public int seqId;
    public long roomId;
    public int contribution;
    public long timestamp;
    public int number;
    public int ident;
    public int level;
    public int version;

    public int lastUserBeanGrade;
    public int lastUserId;

    public Map<String, String> others;

    public PCS_PullChatRoomUsersReq(){
        // others starts as an empty map, so marshall and size work on a fresh instance and
        // unmarshall has a map to fill.
        others = new HashMap<>();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        // The layout is int uid, int seqId, long roomId, int contribution, long timestamp, then
        // six ints and finally the map. That gives 4+4+8+4+8+6*4 = 52 fixed bytes before the map.
        bb.putInt(uid);
        bb.putInt(seqId);
        bb.putLong(roomId);
        bb.putInt(contribution);
        bb.putLong(timestamp);
        bb.putInt(number);
        bb.putInt(ident);
        bb.putInt(level);
        bb.putInt(version);
        bb.putInt(lastUserBeanGrade);
        bb.putInt(lastUserId);
        ProtoCodec.marshallMap(bb, others, String.class);
        return bb;
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        try {
            // A truncated frame throws BufferUnderflowException from a getter, which is rethrown
            // as InvalidProtocolData; fields read before the failure keep their new values.
            uid = bb.getInt();
            seqId = bb.getInt();
            roomId = bb.getLong();
            contribution = bb.getInt();
            timestamp = bb.getLong();
            number = bb.getInt();
            ident = bb.getInt();
            level = bb.getInt();
            version = bb.getInt();
            lastUserBeanGrade = bb.getInt();
            lastUserId = bb.getInt();
            ProtoCodec.unmarshallMap(bb, others, String.class, String.class);
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }


    @Override
    public int size() {
        // Mirrors marshall byte for byte: 52 fixed bytes plus calcMapSize(others). If this
        // disagrees with marshall, the caller's buffer ends up the wrong size for what is written.
        int size = 0;

        size += 4; // uid
        size += 4; // seqId
        size += 8; // roomId
        size += 4; // contribution
        size += 8; // timestamp
        size += 4; // number
        size += 4; // ident
        size += 4; // level
        size += 4; // version
        size += 4; // lastUserBeanGrade
        size += 4; // lastUserId
        size += ProtoCodec.calcMapSize(others);

        return size;
    }

    @Override
    public int seq() {
        // The interface's sequence number is stored in seqId, so seq()/setSeq() and the seqId wire
        // field are one and the same value.
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    public static final String KEY_LIST_TYPE = "listType";
    public static final String KEY_LIST_USER_MANUAL_VALUE = "1";
    public static final String KEY_LIST_USER_MANUAL = "ap";


    public static final String TYPE_VIEWER = "0";
    public static final String TYPE_VIP = "1";
    public static final String TYPE_BALANCE = "2";
    public static final String TYPE_VISITOR = "3";
    public static final String KEY_LAST_WEALTH_LEVEL = "lastWealthLevel";
    public static final String KEY_LAST_NVIP_ID = "lastNvipId";
    public static final String KEY_LAST_SVIP_LEVEL = "lastSvipLevel";

    @Override
    public String toString() {
        // The scalar fields are concatenated into one prefix string; MapFormatter.appendMap then
        // adds the map entries followed by the closing brace.
        return MapFormatter.appendMap(new StringBuilder("PCS_PullChatRoomUsersReq{" +
                "uid=" + uid +
                ",seqId=" + seqId +
                ",roomId=" + roomId +
                ",contribution=" + contribution +
                ",timestamp=" + timestamp +
                ",number=" + number +
                ",ident=" + ident +
                ",level=" + level +
                ",version=" + version +
                ",lastUserBeanGrade=" + lastUserBeanGrade +
                ",lastUserId=" + lastUserId +
                ",others="), others, "}");
    }
}
