/*
 * Builds and parses a fetch-config request: a 12-byte header of appId, uid and seqId, then the
 * requestTypes list of Integer codes and the clientInfos string map. size() predicts how many
 * bytes marshall() writes, so a caller can allocate the buffer first. unmarshall() reads the same
 * fields back in the same order. The sequence number travels inside the payload, so setSeq() must
 * run before marshall() for that value to be sent.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_FetchConfigV2Req implements IProtocol {
    /**
     * Public int codes that none of the methods here read; some names share a number, as both
     * DOMAIN_WHITE_EXCLUDE_LIST names are 62, so either gives the same code.
     */
    public static final int AB_FLAG = 31;
    public static final int APP_UPDATE_CONFIG = 54;
    public static final int BIRTHDAY_LIMIT = 42;
    public static final int CACHE_SIZE_CONFIG = 50;
    public static final int COMMON_SWITCH = 40;
    public static final int DATE_SETTING = 53;
    public static final int DOMAIN_WHITE_EXCLUDE_LIST = 62;
    public static final int DOMAIN_WHITE_EXCLUDE_LIST_NEW = 62;
    public static final int ENABLE_FEATURE_PEOPLE = 34;
    public static final int ENABLE_GAMING_PAGE = 22;
    public static final int ENABLE_RECORD_PLAYBACK_VIDEO = 13;
    public static final int ENABLE_SDK_RESIDENT = 38;
    public static final int ENABLE_SO_ENCRYPT = 36;
    public static final int ENABLE_VIDEO_COMMUNITY = 21;
    public static final int EVENT_ID_FILTER = 41;
    public static final int CYMEZA_MOBILE_SERVER_HOST = 60;
    public static final int CYMEZA_MOBILE_SERVER_HOST_NEW = 60;
    public static final int HOME_PAGE_TAB_CONFIG = 26;
    public static final int IM_FUNNEL_DATA_SAMPLE_RATE = 51;
    public static final int LIVE_INTERACT_DESCRIBE = 20;
    public static final int LOGIN_CONFIG = 37;
    public static final int MEDIA_SDK_CONFIG_FETCH_CONFIG = 63;
    public static final int MULTI_CHAT_CONFIG = 33;
    public static final int NETWORK_DETECTION = 48;
    public static final int OVERWALL_CONFIG = 49;
    public static final int P2P_FEEDBACK_CONFIG = 29;
    public static final int PAY_HOST = 32;
    public static final int PERSIST_ROOM = 58;
    public static final int RECOMMEND_LIST_SWITCH = 35;
    public static final int REPORT_ROOM_STATUS_INTERVAL = 8;
    public static final int ROOMINFO = 5;
    public static final int SIGN_WHTH_CYMEZA = 10;
    public static final int TIMEOUT_CONFIGS = 23;
    public static final int TIME_INTERVAL = 15;
    public static final int TRANSFER_PADDING_ARG = 57;
    public static final int UDP_UPLINK_CONFIGS = 24;
    public static final int UPLOAD_LOG_SWITCH_FOR_NET_DIAGNOSIS = 28;
    /**
     * uri() returns the same literal, so both must change together.
     */
    public static final int URI = 624669;
    public static final int USER_SCORE_CFG = 11;
    public static final int USE_9APPS_PAY = 12;
    public static final int WEBVIEW_SDK_SWITCH = 61;
    public static final int WEBVIEW_SDK_SWITCH_NEW = 61;
    public static final int XLOG_SWITCH_CONFIGS = 25;
    public int appId;
    public int seqId;
    public int uid;
    /**
     * Both collections start empty rather than null, so a fresh request marshalls with zero
     * entries.
     */
    public List<Integer> requestTypes = new ArrayList();
    public Map<String, String> clientInfos = new HashMap();

    @Override
    public final int uri() {
        return 624669;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int size() {
        // 12 is the three putInt fields at 4 bytes each; ProtoCodec measures the list and map, so
        // the total matches what marshall writes.
        return ProtoCodec.calcCollectionSize(this.requestTypes) + 12 + ProtoCodec.calcMapSize(this.clientInfos);
    }

    @Override
    public final String toString() {
        // Masking with 4294967295L prints uid and seqId as unsigned, so an int of -1 shows as
        // 4294967295.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_FetchConfigV2Req{appId=").append(this.appId).append(", uid=").append(this.uid & 4294967295L).append(", seqId=").append(this.seqId & 4294967295L).append(", requestTypes=").append(this.requestTypes).append(", clientInfos="), this.clientInfos, '}');
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer result) {
        // This order is the wire layout and unmarshall mirrors it; moving one putInt shifts every
        // later field.
        result.putInt(this.appId);
        result.putInt(this.uid);
        result.putInt(this.seqId);
        ProtoCodec.marshallCollection(result, this.requestTypes, Integer.class);
        ProtoCodec.marshallMap(result, this.clientInfos, String.class);
        return result;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        // The inner catch turns a short buffer into InvalidProtocolData, and the outer catch
        // passes that or any other throwable through sneakyThrow, so it leaves the method
        // unwrapped even though unmarshall declares nothing.
        try {
            try {
                this.appId = in.getInt();
                this.uid = in.getInt();
                this.seqId = in.getInt();
                ProtoCodec.unmarshallCollection(in, this.requestTypes, Integer.class);
                ProtoCodec.unmarshallMap(in, this.clientInfos, String.class, String.class);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T hides the checked type from the compiler; no value is ever
        // returned, and the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
