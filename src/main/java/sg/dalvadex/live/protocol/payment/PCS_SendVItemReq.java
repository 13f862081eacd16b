/*
 * Carries a virtual-item send request in a fixed order. It starts with appId, seqId and sendType,
 * then roomId. Next come the sender id with two strings and the recipient id with two strings. It
 * ends with the item id, type, count, comboTime and the string map others. marshall and unmarshall
 * follow that order field by field. size adds the fixed widths to the ProtoCodec sizes of the four
 * strings and the map, so any added field must sit in the same place in all three.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_SendVItemReq implements IProtocol {
    public static final int URI = 264684;

    public static final String OTHER_POST_ID = "postId";
    
    public static final String OTHER_PRIVILEGED_POST = "privilegePost";

    // 赠送类型1直播间礼物，2直播间工具，3取消直播间工具，4私信礼物，5私密视频礼物
    public static final int SEND_TYPE_LIVE_GIFTING = 1;
    public static final int SEND_TYPE_LIVE_TOOLS = 2;
    public static final int SEND_TYPE_LIVE_TOOLS_CANCEL = 3;
    public static final int SEND_TYPE_IM_GIFTING = 4;
    public static final int SEND_TYPE_IM_VIDEO_GIFTING = 5;
    public static final int SEND_TYPE_POST_GIFTING = 6;

    public static final String EXCLUSIVE_LABEL_NAME = "labelName";
    
    public int appId;
    public int seqId;
    public int sendType;
    public long roomId;
    public int fromUid;
    public String fromNickName;
    public String fromHeadIcon;
    public int toUid;
    public String toNickName;
    public String toHeadIcon;
    public int vitemId;
    /**
     * vitemType is a short, so it takes 2 bytes on the wire between the 4-byte vitemId and
     * vitemCount.
     */
    public short vitemType;
    public int vitemCount;
    public int comboTime;
    /**
     * others is created empty so marshall and size work when the caller sets no extra keys.
     */
    public Map<String, String> others = new HashMap<String, String>();

    @Override
    public final void unmarshall(ByteBuffer _bb) {
        try {
            appId = _bb.getInt();
            seqId = _bb.getInt();
            // sendType is taken as any int, and this code does not check it against the SEND_TYPE
            // constants.
            sendType = _bb.getInt();
            roomId = _bb.getLong();
            fromUid = _bb.getInt();
            fromNickName = ProtoCodec.readString(_bb);
            fromHeadIcon = ProtoCodec.readString(_bb);
            toUid = _bb.getInt();
            toNickName = ProtoCodec.readString(_bb);
            toHeadIcon = ProtoCodec.readString(_bb);
            vitemId = _bb.getInt();
            // The short read here keeps the 2-byte width, so vitemCount starts right after it.
            vitemType = _bb.getShort();
            vitemCount = _bb.getInt();
            comboTime = _bb.getInt();
            // Unlike the acknowledgement, the map has no hasRemaining guard, so reading always
            // tries to parse it.
            ProtoCodec.readMap(_bb, others, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer _bb) {
        _bb.putInt(appId);
        _bb.putInt(seqId);
        _bb.putInt(sendType);
        _bb.putLong(roomId);
        _bb.putInt(fromUid);
        ProtoCodec.putString(_bb, fromNickName);
        ProtoCodec.putString(_bb, fromHeadIcon);
        _bb.putInt(toUid);
        ProtoCodec.putString(_bb, toNickName);
        ProtoCodec.putString(_bb, toHeadIcon);
        _bb.putInt(vitemId);
        _bb.putShort(vitemType);
        _bb.putInt(vitemCount);
        _bb.putInt(comboTime);
        // others goes last, matching its place in unmarshall and size.
        ProtoCodec.putMap(_bb, others, String.class);
        return _bb;
    }

    @Override
    public final int size() {
        int size = 0;
        // The fixed widths total 42 bytes: eight ints (32), roomId (8) and vitemType (2). With
        // empty strings and an empty map, the result is 42 plus ProtoCodec's sizes for those empty
        // values.
        size += 4;
        size += 4;
        size += 4;
        size += 8;
        size += 4;
        size += ProtoCodec.stringSize(fromNickName);
        size += ProtoCodec.stringSize(fromHeadIcon);
        size += 4;
        size += ProtoCodec.stringSize(toNickName);
        size += ProtoCodec.stringSize(toHeadIcon);
        size += 4;
        size += 2;
        size += 4;
        size += 4;
        size += ProtoCodec.mapSize(others);
        return size;
    }

    @Override
    public final int uri() {
        // Returns the literal, which equals URI.
        return 264684;
    }

    @Override
    public final String toString() {
        return MapFormatter.appendMap(new StringBuilder().append("PCS_SendVItemReq{").append("appId=").append(appId).append(",").append("seqId=").append(seqId).append(",").append("sendType=")
                .append(sendType).append(",").append("roomId=").append(roomId).append(",").append("fromUid=").append(fromUid).append(",").append("fromNickName=").append(fromNickName).append(",")
                .append("fromHeadIcon=").append(fromHeadIcon).append(",").append("toUid=").append(toUid).append(",").append("toNickName=").append(toNickName).append(",").append("toHeadIcon=")
                .append(toHeadIcon).append(",").append("vitemId=").append(vitemId).append(",").append("vitemType=").append(vitemType).append(",").append("vitemCount=").append(vitemCount)
                .append(",").append("comboTime=").append(comboTime).append(",").append("others="), others, "}");
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }
}
