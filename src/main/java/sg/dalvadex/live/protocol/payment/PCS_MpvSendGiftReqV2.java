/*
 * Builds and parses the gift-sending request as a fixed-order binary record. marshall writes the
 * fields into a ByteBuffer, and unmarshall reads them back in the same order. size must return
 * exactly the byte count marshall writes, so any new field needs a matching place in all three
 * methods. Scalars go straight through ByteBuffer, while strings, lists, maps and byte arrays go
 * through ProtoCodec, whose size helpers pair with its put calls. The trailing riskControlInfo
 * block is nested: its own marshall, unmarshall and size are called from the matching methods
 * here.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.NetworkMimeUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.gift.custom.protocol.CustomizeGiftAttrSelected;

public class PCS_MpvSendGiftReqV2 implements IProtocol {
    /**
     * URI is not final, so an assignment to it changes what uri() returns for every instance.
     */
    public static int URI = 522220;
    private static final int VERSION = 6;

    public int appId;
    public int seqId;
    public int fromUid;
    public ArrayList<Integer> toUids = new ArrayList<Integer>();
    public int roomUid;
    public long roomId;
    public int giftId;
    public int giftCount;
    public int combo;
    public String fromNickName;
    public String fromHeadIcon;
    /**
     * version starts at 6 and is written as it is, and unmarshall overwrites it with the sender's
     * value.
     */
    public int version = 6;
    public int roomType;

    /// per mic
    public ArrayList<Byte> micNum = new ArrayList<Byte>();

    public ArrayList<Map<String, String>> others = new ArrayList<Map<String, String>>();

    /**
     * The default is picked once per instance at construction: 8 when isTtLiveApp is true, else 10
     * when isInsLiveApp is true, else 1. unmarshall replaces it with the value read.
     */
    public int platform = NetworkMimeUtils.isTtLiveApp() ? 8 : 
        (NetworkMimeUtils.isInsLiveApp() ? 10 : 1);

    public byte[] drawPoints;
    public ArrayList<CustomizeGiftAttrSelected> customGiftMatters = new ArrayList<CustomizeGiftAttrSelected>();
    public Map<String, String> customGiftTran = new HashMap<String, String>();

    // 0: 视频房  1: 语音房  2： 4 人
    public static final int MULTI_ROOM_TYPE_VIDEO = 0;
    public static final int MULTI_ROOM_TYPE_VOICE = 1;
    public static final int MULTI_ROOM_TYPE_VIDEO_4 = 2;
    public static final int MULTI_ROOM_TYPE_VIDEO_6 = 3;
    public static final int MULTI_ROOM_TYPE_VIDEO_9 = 4;
    /**
     * vmType and the three padding bytes go out as four single bytes in this order, which size
     * counts as one 4-byte slot.
     */
    public byte vmType;
    public byte vmTypePadding1;
    public byte vmTypePadding2;
    public byte vmTypePadding3;

    public int senderRole = 0;
    /**
     * riskControlInfo is created up front so that marshall and size can call into it without a
     * null check.
     */
    public SendGiftRiskControlInfo riskControlInfo = new SendGiftRiskControlInfo();

    public static final String SEND_TO_ROLE = "recv_id";
    public static final String SEND_TO_FAMILY_ELDER = "family_elder";
    public static final String AUDIENCE_RETURN_GIFT = "userReUser";
    
    // NOTE 9 普通房
    public static final int ROOM_TYPE_NORMAL = 9;

    @Override
    public final void unmarshall(ByteBuffer _bb) {
        try {
            appId = _bb.getInt();
            seqId = _bb.getInt();
            fromUid = _bb.getInt();
            ProtoCodec.readList(_bb, toUids, Integer.class);
            roomUid = _bb.getInt();
            roomId = _bb.getLong();
            giftId = _bb.getInt();
            giftCount = _bb.getInt();
            combo = _bb.getInt();
            fromNickName = ProtoCodec.readString(_bb);
            fromHeadIcon = ProtoCodec.readString(_bb);
            version = _bb.getInt();
            roomType = _bb.getInt();

            ProtoCodec.readList(_bb, micNum, Byte.class);

            // others has its own framing: an int count followed by that many ProtoCodec string
            // maps, matching the loop in marshall.
            int size3 = _bb.getInt();
            for (int i = 0; i < size3; i++) {
                Map<String, String> other = new HashMap<>();
                try {
                    ProtoCodec.readMap(_bb, other, String.class, String.class);
                    others.add(other);
                } catch (Exception e) {
                    throw new InvalidProtocolData(e);
                }
            }

            drawPoints = ProtoCodec.readBytes(_bb);
            ProtoCodec.readList(_bb, customGiftMatters, CustomizeGiftAttrSelected.class);
            ProtoCodec.readMap(_bb, customGiftTran, String.class, String.class);
            platform = _bb.getInt();
            vmType = _bb.get();
            vmTypePadding1 = _bb.get();
            vmTypePadding2 = _bb.get();
            vmTypePadding3 = _bb.get();
            senderRole = _bb.getInt();

            // riskControlInfo is optional on input. A buffer that ends right after senderRole
            // still decodes and leaves the block as constructed, while marshall always writes it.
            if (_bb.hasRemaining()) {
                riskControlInfo.unmarshall(_bb);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer _bb) {
        _bb.putInt(appId);
        _bb.putInt(seqId);
        _bb.putInt(fromUid);
        ProtoCodec.putList(_bb, toUids, Integer.class);
        _bb.putInt(roomUid);
        _bb.putLong(roomId);
        _bb.putInt(giftId);
        _bb.putInt(giftCount);
        _bb.putInt(combo);
        ProtoCodec.putString(_bb, fromNickName);
        ProtoCodec.putString(_bb, fromHeadIcon);
        _bb.putInt(version);

        _bb.putInt(roomType);
        ProtoCodec.putList(_bb, micNum, Byte.class);

        // A null list and an empty list both go out as count 0, so the reading side gets an empty
        // others list.
        if (others == null || others.size() == 0) {
            _bb.putInt(0);
        } else {
            _bb.putInt(others.size());
            for (Map<String, String> nvs : others) {
                ProtoCodec.putMap(_bb, nvs, String.class);
            }
        }

        ProtoCodec.putBytes(_bb, drawPoints);
        ProtoCodec.putList(_bb, customGiftMatters, CustomizeGiftAttrSelected.class);
        ProtoCodec.putMap(_bb, customGiftTran, String.class);

        _bb.putInt(platform);
        _bb.put(vmType);
        _bb.put(vmTypePadding1);
        _bb.put(vmTypePadding2);
        _bb.put(vmTypePadding3);
        _bb.putInt(senderRole);

        // The nested block comes last, and its bytes are counted by riskControlInfo.size() in
        // size.
        riskControlInfo.marshall(_bb);

        return _bb;
    }

    @Override
    public final int size() {
        // Worked total: the fixed-width parts come to 60 bytes. That is thirteen 4-byte slots
        // (including the others count and the vmType group) plus the 8-byte roomId. Everything
        // else is ProtoCodec sizes of the strings, lists, maps and drawPoints, plus
        // riskControlInfo.size().
        int size = 0;
        size += 4;
        size += 4;
        size += 4;
        size += ProtoCodec.listSize(toUids);
        size += 4;
        size += 8;
        size += 4;
        size += 4;
        size += 4;
        size += ProtoCodec.stringSize(fromNickName);
        size += ProtoCodec.stringSize(fromHeadIcon);
        size += 4; // version
        size += 4; // roomType
        size += ProtoCodec.listSize(micNum);
        {
            // This 4 is the others count, added even when others is null, to match the 0 that
            // marshall writes in that case.
            size += 4;
            if (others != null) {
                for (Map<String, String> nvs : others) {
                    size += ProtoCodec.mapSize(nvs);
                }
            }
        }
        size += ProtoCodec.bytesSize(drawPoints);
        size += ProtoCodec.listSize(customGiftMatters);
        size += ProtoCodec.mapSize(customGiftTran);
        size += 4; // platform
        size += 4; // vmType & padding 3 bytes

        // senderRole
        size += 4;

        size += riskControlInfo.size();
        return size;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        // seqId is masked to unsigned, so -1 prints as 4294967295. drawPoints shows only its
        // length, or 0 when it is null.
        return "PCS_MpvSendGiftReqV2{" + "appId=" + appId + "," + "seqId=" + (seqId & 0xffffffffL) + "," + "fromUid=" + fromUid + "," + "toUid=" + toUids.toString() + "," + "roomUid=" + roomUid + ","
                + "roomId=" + roomId + "," + "giftId=" + giftId + "," + "giftCount=" + giftCount + "," + "combo=" + combo + "," + "fromNickName=" + fromNickName + "," + "fromHeadIcon=" + fromHeadIcon
                + "," + "version=" + version + "," + "roomType=" + roomType + "," + "micNum=" + micNum + ","
                + "others=" + others + ", drawPoints=" + (drawPoints == null ? 0 : drawPoints.length) + ", " + "vmType=" + vmType
                + ", senderRole=" + senderRole
                + ", riskControlInfo" + riskControlInfo
                + "}";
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
