/*
 * Builds the request that sends a virtual gift from one user to another in a room, with sender
 * display data, string maps, drawn points, customization choices and risk-control data. marshall
 * writes every field in one fixed order, and size() must count the same bytes. unmarshall reads
 * the same order but treats everything after version as optional sections, each read only while
 * bytes remain, so shorter payloads still decode. The constructor prepares the collections, the
 * version number and riskControlInfo, which marshall and size dereference directly.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.NetworkMimeUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.gift.custom.protocol.CustomizeGiftAttrSelected;

public class PCS_GiveGiftReqV2 implements IProtocol {
    public static final String CLIENT_VERSION = "client_version";
    public static final String KEY_COMBO = "cb";
    public static final String KEY_COMBO_BG_WEBP = "giftTrayUrl";
    public static final String KEY_FLY_COMBO = "fcb";
    public static final String KEY_GTYPE = "gtype";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_SEND_SOURCE = "send_source";
    public static final String KEY_SOURCE = "scene";
    public static final String KEY_TO_UID_STATUS = "to_uid_status";
    public static final String KEY_TRACE_ID = "tid";
    public static final String NOBLE_TYPE = "nb";
    public static final String ROOM_TYPE = "room_type";
    public static final String ROOM_UID = "room_uid";
    public static final int URI = 743049;
    public static final String VALUE_TO_UID_STATUS_1 = "1";
    public static final String VALUE_TO_UID_STATUS_2 = "2";
    public static final String VALUE_TO_UID_STATUS_3 = "3";
    public static final String VALUE_TO_UID_STATUS_4 = "4";
    public static final String VALUE_TO_UID_STATUS_5 = "5";
    private static final int VERSION = 6;
    public int appId;
    public int continueCount;
    public ArrayList<CustomizeGiftAttrSelected> customGiftMatters;
    public Map<String, String> customGiftTran;
    public byte[] drawPoints;
    public Map<String, String> followGiftInfo;
    public int fromUid;
    public String headIconUrl;
    public String nickName;
    public Map<String, String> others;
    public int platform;
    public SendGiftRiskControlInfo riskControlInfo;
    public long roomId;
    public int seqId;
    public int toUid;
    public String to_head_icon;
    public int type;
    public int vGiftCount;
    public int vGiftTypeId;
    public byte vmType;
    public byte vmTypePadding1;
    public byte vmTypePadding2;
    public byte vmTypePadding3;
    public int version;

    public PCS_GiveGiftReqV2() {
        // 6 is the same value as VERSION; unmarshall overwrites it with whatever the payload
        // carries.
        this.version = 6;
        // The collections start empty rather than null, so unmarshall has a list or map to read
        // into and marshall always has one to write.
        this.customGiftMatters = new ArrayList<>();
        this.customGiftTran = new HashMap<>();
        this.others = new HashMap<>();
        this.followGiftInfo = new HashMap<>();
        // The platform code is chosen from the app as reported by NetworkMimeUtils: 8 when
        // isTtLiveApp is true, 10 when isInsLiveApp is true, and 1 otherwise. A decoded payload
        // that includes the platform section replaces it.
        boolean isTtLiveApp = NetworkMimeUtils.isTtLiveApp();
        if (isTtLiveApp) {
            this.platform = 8;
        } else if (NetworkMimeUtils.isInsLiveApp()) {
            this.platform = 10;
        } else {
            this.platform = 1;
        }
        // Created here because marshall and size call into it unconditionally.
        this.riskControlInfo = new SendGiftRiskControlInfo();
    }

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.fromUid);
        byteBuffer.putInt(this.toUid);
        byteBuffer.putInt(this.type);
        byteBuffer.putInt(this.vGiftTypeId);
        byteBuffer.putInt(this.vGiftCount);
        byteBuffer.putLong(this.roomId);
        ProtoCodec.writeString(byteBuffer, this.nickName);
        ProtoCodec.writeString(byteBuffer, this.headIconUrl);
        byteBuffer.putInt(this.continueCount);
        ProtoCodec.writeString(byteBuffer, this.to_head_icon);
        ProtoCodec.writeMap(byteBuffer, this.others, String.class);
        byteBuffer.putInt(this.version);
        ProtoCodec.writeBytes(byteBuffer, this.drawPoints);
        ProtoCodec.writeList(byteBuffer, this.customGiftMatters, CustomizeGiftAttrSelected.class);
        ProtoCodec.writeMap(byteBuffer, this.customGiftTran, String.class);
        ProtoCodec.writeMap(byteBuffer, this.followGiftInfo, String.class);
        byteBuffer.putInt(this.platform);
        // vmType and its three padding bytes form one 4-byte group, written and read together.
        byteBuffer.put(this.vmType);
        byteBuffer.put(this.vmTypePadding1);
        byteBuffer.put(this.vmTypePadding2);
        byteBuffer.put(this.vmTypePadding3);
        this.riskControlInfo.marshall(byteBuffer);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The 52 bytes cover the fixed fields: seven ints from appId to vGiftCount (28), roomId
        // (8), continueCount (4), version (4), platform (4), and vmType with its three padding
        // bytes (4). The variable parts are added per field, ending with riskControlInfo's own
        // size.
        return (((((52 + ProtoCodec.stringSize(this.nickName)) + ProtoCodec.stringSize(this.headIconUrl)) + ProtoCodec.stringSize(this.to_head_icon)) + ProtoCodec.mapSize(this.others)) + ProtoCodec.bytesSize(this.drawPoints)) + ProtoCodec.listSize(this.customGiftMatters) + ProtoCodec.mapSize(this.customGiftTran) + ProtoCodec.mapSize(this.followGiftInfo) + this.riskControlInfo.size();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_GiveGiftReqV2{appId=");
        sb.append(this.appId);
        sb.append(",seqId=");
        sb.append(this.seqId);
        sb.append(",fromUid=");
        sb.append(this.fromUid);
        sb.append(",toUid=");
        sb.append(this.toUid);
        sb.append(",type=");
        sb.append(this.type);
        sb.append(",vGiftTypeId=");
        sb.append(this.vGiftTypeId);
        sb.append(",vGiftCount=");
        sb.append(this.vGiftCount);
        sb.append(",roomId=");
        sb.append(this.roomId);
        sb.append(",nickName=");
        sb.append(this.nickName);
        sb.append(",headIconUrl=");
        sb.append(this.headIconUrl);
        sb.append(",continueCount=");
        sb.append(this.continueCount);
        sb.append(",to_head_icon=");
        sb.append(this.to_head_icon);
        sb.append(",others=");
        sb.append(this.others);
        sb.append(",version=");
        sb.append(this.version);
        sb.append(",drawPoints=");
        // Only the length of drawPoints is printed, and 0 when it is null, not its contents.
        byte[] bArr = this.drawPoints;
        sb.append(bArr == null ? 0 : bArr.length);
        sb.append(", followGiftInfo=");
        sb.append(this.followGiftInfo);
        sb.append(", platform=");
        sb.append(this.platform);
        sb.append(", vmType=");
        sb.append(this.vmType);
        sb.append(", riskControlInfo");
        sb.append(this.riskControlInfo);
        sb.append("}");
        return sb.toString();
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.fromUid = byteBuffer.getInt();
            this.toUid = byteBuffer.getInt();
            this.type = byteBuffer.getInt();
            this.vGiftTypeId = byteBuffer.getInt();
            this.vGiftCount = byteBuffer.getInt();
            this.roomId = byteBuffer.getLong();
            this.nickName = ProtoCodec.readString(byteBuffer);
            this.headIconUrl = ProtoCodec.readString(byteBuffer);
            this.continueCount = byteBuffer.getInt();
            this.to_head_icon = ProtoCodec.readString(byteBuffer);
            // Reads into the map built by the constructor; the map object itself is not replaced.
            ProtoCodec.readMap(byteBuffer, this.others, String.class, String.class);
            this.version = byteBuffer.getInt();
            // Each later section is guarded by hasRemaining. A payload that ends right after
            // version leaves drawPoints null and the later fields at their constructor values.
            if (byteBuffer.hasRemaining()) {
                this.drawPoints = ProtoCodec.readBytes(byteBuffer);
            }
            // The custom gift list and its translation map form one section: both are read
            // whenever any bytes remain. A payload that ends right after the list would therefore
            // underflow and become InvalidProtocolData.
            if (byteBuffer.hasRemaining()) {
                ProtoCodec.readList(byteBuffer, this.customGiftMatters, CustomizeGiftAttrSelected.class);
                ProtoCodec.readMap(byteBuffer, this.customGiftTran, String.class, String.class);
            }
            if (byteBuffer.hasRemaining()) {
                ProtoCodec.readMap(byteBuffer, this.followGiftInfo, String.class, String.class);
            }
            // platform and the four vmType bytes are read as one 8-byte section. When it is
            // absent, platform keeps the value the constructor chose from the app.
            if (byteBuffer.hasRemaining()) {
                this.platform = byteBuffer.getInt();
                this.vmType = byteBuffer.get();
                this.vmTypePadding1 = byteBuffer.get();
                this.vmTypePadding2 = byteBuffer.get();
                this.vmTypePadding3 = byteBuffer.get();
            }
            // riskControlInfo is the last optional section and decodes itself from the remaining
            // bytes.
            if (byteBuffer.hasRemaining()) {
                this.riskControlInfo.unmarshall(byteBuffer);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final int uri() {
        return URI;
    }
}
