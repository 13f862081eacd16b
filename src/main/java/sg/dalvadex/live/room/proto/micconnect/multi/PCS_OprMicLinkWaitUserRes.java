/*
 * Models the reply to a wait-list add or remove: sequence id, operation code, room id, timestamp,
 * result code, the resulting wait list and an optional string reserve map. Besides the codec
 * methods, it acts as a ViewStateSource whose state comes from the decoded reply. isEnabled and
 * isVisible test resCode, and getIndex reads a limit level from reserve.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.NumberUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.ViewStateSource;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.room.utils.IResProtocol;

public class PCS_OprMicLinkWaitUserRes implements IProtocol, IResProtocol, ViewStateSource {
    public static final int URI = 58252;
    public int op;
    public int resCode;
    public Map<String, String> reserve;
    public long roomId;
    public int seqId;
    public long timestamp;
    public ArrayList<WaitListUserInfo> waitList;

    public PCS_OprMicLinkWaitUserRes() {
        this.waitList = new ArrayList();
        this.reserve = new HashMap();
    }

    @Override
    public final int getResCode() {
        return this.resCode;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.op);
        buffer.putLong(this.roomId);
        buffer.putLong(this.timestamp);
        buffer.putInt(this.resCode);
        ProtoCodec.writeList(buffer, this.waitList, WaitListUserInfo.class);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // The fixed part is 4 (seqId) + 4 (op) + 8 (roomId) + 8 (timestamp) + 4 (resCode) = 28
        // bytes, followed by the list and the map.
        return ProtoCodec.sizeOfMap(this.reserve) + ((((((4 + 4) + 8) + 8) + 4) + ProtoCodec.sizeOfList(this.waitList)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_OprMicLinkWaitUserRes{seqId=");
        sb.append(((long) this.seqId) & 4294967295L);
        sb.append(", op=");
        sb.append(this.op);
        sb.append(", roomId=");
        sb.append(this.roomId);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", resCode=");
        sb.append(this.resCode);
        sb.append(", waitList=");
        sb.append(this.waitList);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, this.reserve, '}');
    }

    /**
     * A missing or empty "limit_level" entry returns Integer.MAX_VALUE (2147483647). Otherwise the
     * string goes to NumberUtils.parseIntOr, with Integer.MAX_VALUE as its other argument.
     */
    @Override
    public final int getIndex() {
        String str = this.reserve.get("limit_level");
        if (str == null || str.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        return NumberUtils.parseIntOr(Integer.MAX_VALUE, str);
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.op = buffer.getInt();
            this.roomId = buffer.getLong();
            this.timestamp = buffer.getLong();
            this.resCode = buffer.getInt();
            ProtoCodec.readList(buffer, this.waitList, WaitListUserInfo.class);
            // reserve is read only if bytes remain. On a fresh object, a reply that ends after the
            // list leaves reserve empty, so getIndex returns Integer.MAX_VALUE.
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    /**
     * True only when resCode is 0.
     */
    @Override
    public final boolean isEnabled() {
        return this.resCode == 0;
    }

    /**
     * True only when resCode is 25, so isEnabled and isVisible are never both true.
     */
    @Override
    public final boolean isVisible() {
        return this.resCode == 25;
    }
}
