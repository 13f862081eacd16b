/*
 * Builds a request that sets mic data: app id, sequence id, gid, an integer data map, a
 * short-keyed transparent string map and a string reserve map. It is encode-only: marshall and
 * size cover every field, while unmarshall always throws UnsupportedOperationException. setFrom
 * adds a "from" tag to reserve and must run before size and marshall for the tag to be counted and
 * sent.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_SetMicDataReq implements IProtocol {
    /**
     * Several of these constants share a value: MIC_ROOM_ATTR_KEY and MIC_ATTR_CLOSE_APPLY_MIC are
     * both 2, and QUE_MIC_COUNT_DOWN_KEY and MIC_ATTR_FREE_MIC_SWITCH_OPEN are both 1. An int on
     * its own therefore does not show which constant was meant.
     */
    public static final int DATE_ROOM_ON_MIC_TIME = 3;
    public static final int MIC_ATTR_CLOSE_APPLY_MIC = 2;
    public static final int MIC_ATTR_FREE_MIC_SWITCH_OPEN = 1;
    public static final int MIC_LINK_VERSION = 4;
    public static final int MIC_ROOM_ATTR_KEY = 2;
    public static final int QUE_MIC_COUNT_DOWN_KEY = 1;
    /**
     * The transparent keys 1001 to 1005 sit just above this base value. They are shorts to match
     * the Short keys of the transparent map.
     */
    public static final short TRANSPARENT_BASE_KEY = 1000;
    public static final short TRANSPARENT_KEY_AUDIO_MUTE = 1002;
    public static final short TRANSPARENT_KEY_IN_BLACK_JACK_WHITE_LIST = 1004;
    public static final short TRANSPARENT_KEY_PAY_MARCH_ID = 1005;
    public static final short TRANSPARENT_KEY_SUPPORT_BLACK_JACK = 1003;
    public static final short TRANSPARENT_KEY_VIDEO_MUTE = 1001;
    public static final int URI = 65164;
    public int appId;
    public Map<Integer, Integer> data;
    public long gid;
    public Map<String, String> reserve;
    public int seqId;
    public Map<Short, String> transparent;

    public PCS_SetMicDataReq() {
        this.data = new HashMap();
        this.transparent = new HashMap();
        this.reserve = new HashMap();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        // appId is written before seqId, so the first int on the wire is appId.
        buffer.putInt(this.appId);
        buffer.putInt(this.seqId);
        buffer.putLong(this.gid);
        ProtoCodec.writeMap(buffer, this.data, Integer.class);
        ProtoCodec.writeMap(buffer, this.transparent, String.class);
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
        // The fixed part is 4 (appId) + 4 (seqId) + 8 (gid) = 16 bytes, plus the three encoded
        // maps.
        return (((4 + 4) + 8) + ProtoCodec.sizeOfMap(this.data)) + ProtoCodec.sizeOfMap(this.transparent) + ProtoCodec.sizeOfMap(this.reserve);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_SetMicDataReq{appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", gid=");
        sb.append(this.gid);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(", transparent=");
        sb.append(this.transparent);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, this.reserve, '}');
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        // Any attempt to decode this message throws, so it can only be built and encoded.
        throw new UnsupportedOperationException("not support unmarshall");
    }

    @Override
    public final int uri() {
        return URI;
    }

    /**
     * Replaces any existing "from" entry in reserve and logs the new value.
     */
    public final void setFrom(String from) {
        AppLog.info("PCS_SetMicDataReq", "setFrom = [" + from + "]");
        this.reserve.put("from", from);
    }
}
