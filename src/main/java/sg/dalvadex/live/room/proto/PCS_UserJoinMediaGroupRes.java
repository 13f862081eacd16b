/*
 * Holds the server's answer to a media-group join and converts it to and from a ByteBuffer in one
 * fixed field order. marshall writes every field. unmarshall requires only the first six fixed
 * fields and reads each later field only while bytes remain, so a shorter answer leaves the later
 * fields at their defaults. The other and serverReserve string maps carry keyed extras. The
 * getters read single keys from them and turn the values into strings, numbers and booleans, and
 * getMergedOtherMap joins both maps. getMediaSrcInfo derives media source ids from channelInfo.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.NumberUtils;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.data.MediaSrcInfo;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatusTimeV2;

public class PCS_UserJoinMediaGroupRes implements IProtocol {
    public static final int URI = 15747;

    /**
     * Bit values tested against flag with a bitwise AND, as toString does for
     * FLAG_PHONE_GAME_LIVE_MASK (16) and FLAG_MULTI_LIVE_MASK (32); each flag constant is a
     * distinct power of two between 1 and 131072, so several can be set at once.
     */
    public static final int FLAG_TEXT_FORBID = 1;
    public static final int FLAG_NEW_BROADCASTER = 4;
    public static final int FLAG_NO_CHAT = 8;
    public static final int FLAG_MULTI_LIVE_MASK = 32;
    public static final int FLAG_PHONE_GAME_LIVE_MASK = 16;
    public static final int FLAG_SECRET_MASK = 64;
    public static final int FLAG_VOICE_MASK = 128;
    public static final int FLAG_HQ_ROOM = 256;
    public static final int FLAG_SPECIAL_ROOM = 512;
    public static final int FLAG_NOT_PK_ROOM = 1024;
    public static final int FLAG_LUDO_ROOM_FLAG = 2048;
    public static final int FLAG_IN_MULTI_LINE_ROOM = 4096;
    public static final int FLAG_IN_MULTI_ROOM_LINE_ROOM = 16384;
    public static final int FLAG_PWD_ROOM = 8192;
    public static final int FLAG_IN_CROSS_ROOM_LINE_ROOM = 32768;
    public static final int FLAG_IN_FAMILY_PERSIST_ROOM_LINE_ROOM = 65536;
    public static final int FLAG_IN_THIRD_PARTY_GAME_ROOM = 131072;

    public static final int ROOM_ATTR_OWNER_MUTE = 8;
    public static final int ROOM_ATTR_VALUE_HD_AUDIO = 16;
    /**
     * Covers both audio-quality values (16 + 32 = 48), so attr & 48 gives 16 for HD, 32 for
     * fluent, and 0 or 48 otherwise.
     */
    public static final int ROOM_ATTR_MASK_HD_AUDIO = 48;
    public static final int ROOM_ATTR_VALUE_FLUENT_AUDIO = 32;

    public static final int ROOM_ATTR_MASK_NORMAL_VIRTUAL = 512;

    public static final int ROOM_ATTR_MASK_VR_360_LIVE = 4096;
    public static final int ROOM_ATTR_MASK_VR_180_LIVE = 8192;

    public static final int ROOM_ATTR_MASK_NORMAL_LIVE_CAMERA_OFF = 2048;

    public static final int ROOM_ATTR_MASK_VIDEO_MUTE = 128;

    /**
     * 263 = 256 + 4 + 2 + 1, the union of the four multi-room type values below, so attr & 263
     * isolates the type; for attr 1026 (1024 + 2) it yields 2, the six-room value, while the 1024
     * float-layout bit is dropped.
     */
    public static final int ROOM_ATTR_MASK_MULTI_ROOM_TYPE = 263;

    public static final int ROOM_ATTR_MASK_FOUR_ROOM_FLOAT_LAYOUT = 1024;

    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_FOUR = 1;
    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_SIX = 2;
    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_NINE = 4;

    public static final int ROOM_ATTR_VALUE_MULTI_ROOM_TYPE_TWELVE = 256;
    public int seqId;
    public int resCode;
    public long gid;
    public int sid;
    public int flag;
    public int reserve;
    /**
     * Serialized as a single byte and read only if a byte remains after reserve.
     */
    private byte ownerStatus;
    public int dirtyMicUid;
    /**
     * Created eagerly so that marshall and size can call into it without a null check; unmarshall
     * fills this same instance.
     */
    public ChannelInfo channelInfo = new ChannelInfo();
    /**
     * 最小客户端版本号
     */
    public String minClientVersion;
    public List<Integer> admins = new ArrayList<Integer>();
    public Map<Short, MicUserStatusTimeV2> micInfo = new HashMap<Short, MicUserStatusTimeV2>();

    /**
     * Private and final, so the maps themselves are never replaced; in this class only unmarshall
     * puts entries into them, and the getters read from them.
     */
    private final Map<String, String> other = new HashMap<String, String>();
    private final Map<String, String> serverReserve = new HashMap<String, String>();

    public static final String OTHER_KEY_ROOM_SESSION_ID = "session";

    public static final String OTHER_KEY_SERVER_GROUP = "sg";

    public static final String OTHER_KEY_WATCH_START_TIME = "wst";

    public static final String OTHER_KEY_LIVE_START_TIME = "lst";

    /**
     * Its value is a hexadecimal string; getRoomAttr parses it.
     */
    public static final String OTHER_KEY_ROOM_ATTR = "a";
    public static final String OTHER_KEY_MULTI_ROULETTE_ATTR = "r";

    public static final String OTHER_KEY_PERSIST_SESSION_ID = "roomSessionId";

    public static final String OTHER_KEY_OWNER_UUID = "owner_uuid";

    public static final String OTHER_KEY_IS_THEME_ROOM = "isThemeRoom";

    public static final String OTHER_KEY_ROOM_STATUS = "roomStatus";

    /**
     * 目标房间id
     */
    public static final String OTHER_KEY_JUMP_TO_ROOM_ID = "target_room_id";
    /**
     * 目标房间主播uid
     */
    public static final String OTHER_KEY_JUMP_TO_UID = "target_uid";
    /**
     * 延迟时间。
     */
    public static final String OTHER_KEY_JUMP_TO_DELAY_JOIN_INTERVAL = "delay_join_interval";

    /**
     * web端使用字段
     */
    public static final String OTHER_KEY_WEB_CLIENT_TYPE = "web_client_type";

    /**
     * Looked up in serverReserve, not in other.
     */
    public static final String SERVER_RESERVE_OWNER_UID = "sowner_uid";

    /***
     * 服务端下发的登录引导
     */
    public static final String SERVER_RESERVE_GUIDE_TO_LOGIN = "guide_to_login";

    /**
     * 直播效果开关。
     */
    public static final String OTHER_KEY_LIVE_EFFECT_STATUS = "live_ai_effect";

    public static final String OTHER_KEY_LIVE_IS_OFFLINE_ROOM = "offL";
    public static final String OTHER_KEY_LIVE_IS_OWNER_ONLINE = "owIn";

    /**
     * Copies other first and then lays serverReserve on top, so when both maps hold the same key
     * the serverReserve value wins; the result is a new HashMap, and changing it leaves this
     * message's maps unchanged.
     */
    public final HashMap<String, String> getMergedOtherMap() {
        HashMap<String, String> otherClone = new HashMap<String, String>(this.other);
        otherClone.putAll(this.serverReserve);
        return otherClone;
    }

    /**
     * Reads the "sg" key from serverReserve rather than other, and turns a missing key into an
     * empty string so this never returns null.
     */
    public final String getServerGroup() {
        String sg = serverReserve.get(OTHER_KEY_SERVER_GROUP);
        return sg != null ? sg : "";
    }

    /**
     * A missing key gives 0 directly; a present value goes to NumberUtils.parseIntOr with 0 as the
     * default argument.
     */
    public final int getServerOwnerUid() {
        String sOwnerUid = serverReserve.get(SERVER_RESERVE_OWNER_UID);
        return sOwnerUid == null ? 0 : NumberUtils.parseIntOr(0, sOwnerUid);
    }

    public final byte getOwnerStatus() {
        return ownerStatus;
    }

    /** The server side's answer sets it (RoomDetail.OWNER_IN_ROOM, OWNER_ABSENT...). */
    public final void setOwnerStatus(byte ownerStatus) {
        this.ownerStatus = ownerStatus;
    }

    /**
     * Missing key yields an empty string, never null.
     */
    public final String getSessionId() {
        String sid = other.get(OTHER_KEY_ROOM_SESSION_ID);
        return sid == null ? "" : sid;
    }

    public final String getPersistSessionId() {
        String sid = other.get(OTHER_KEY_PERSIST_SESSION_ID);
        return sid == null ? "" : sid;
    }

    public final long getWatchStartTime() {
        return NumberUtils.parseLongOr(0L, other.get(OTHER_KEY_WATCH_START_TIME));
    }

    public final long getLiveStartTime() {
        return NumberUtils.parseLongOr(0L, other.get(OTHER_KEY_LIVE_START_TIME));
    }

    /**
     * Parses the "a" value in base 16, e.g. "1c" gives 28 and "402" gives 1026. A missing key
     * makes parseInt throw NumberFormatException, as does a value above 7fffffff; either case is
     * logged and returns Integer.MIN_VALUE, whose only set bit is the sign bit, so ANDing it with
     * any ROOM_ATTR mask here gives 0.
     */
    public final int getRoomAttr() {
        String attr = other.get(OTHER_KEY_ROOM_ATTR);
        try {
            return Integer.parseInt(attr, 16);
        } catch (NumberFormatException e) {
            YYLog.errorWithThrowable("PCS_UserJoinMediaGroupRes", "invalid room attr: " + attr, e);
            return Integer.MIN_VALUE;
        }
    }

    /**
     * True only when "offL" parses to exactly 1; the default argument is 0.
     */
    public final boolean isOfflineRoom() {
        return NumberUtils.parseIntOr(0, other.get(OTHER_KEY_LIVE_IS_OFFLINE_ROOM)) == 1;
    }

    /**
     * Passes 1 as the default argument, the opposite of isOfflineRoom.
     */
    public final boolean isOwnerOnline() {
        return NumberUtils.parseIntOr(1, other.get(OTHER_KEY_LIVE_IS_OWNER_ONLINE)) == 1;
    }

    @Override
    public final int uri() {
        return URI;
    }

    /**
     * Writes the fields in exactly the order unmarshall reads them; the buffer needs at least
     * size() bytes left, or a direct put throws BufferOverflowException.
     */
    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        out.putLong(gid);
        out.putInt(sid);
        out.putInt(flag);
        out.putInt(reserve);
        out.put(ownerStatus);
        out.putInt(dirtyMicUid);
        channelInfo.marshall(out);
        ProtoCodec.writeString(out, minClientVersion);
        ProtoCodec.writeList(out, admins, Integer.class);
        ProtoCodec.writeMap(out, micInfo, MicUserStatusTimeV2.class);
        ProtoCodec.writeMap(out, other, String.class);
        ProtoCodec.writeMap(out, serverReserve, String.class);
        return out;
    }

    /**
     * The six leading fields (4 + 4 + 8 + 4 + 4 + 4 = 28 bytes) are mandatory. Each later field is
     * read only if bytes remain, so an optional field can appear only when all earlier ones do. A
     * ByteBuffer read past the end throws BufferUnderflowException, which is rethrown as
     * InvalidProtocolData.
     */
    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            gid = in.getLong();
            sid = in.getInt();
            flag = in.getInt();
            reserve = in.getInt();

            if (in.hasRemaining()) {
                ownerStatus = in.get();
            }

            if (in.hasRemaining()) {
                dirtyMicUid = in.getInt();

            }
            if (in.hasRemaining()) {
                channelInfo.unmarshall(in);
            }

            if (in.hasRemaining()) {
                minClientVersion = ProtoCodec.readString(in);
            }

            if (in.hasRemaining()) {
                ProtoCodec.readList(in, admins, Integer.class);
            }

            if (in.hasRemaining()) {
                ProtoCodec.readMap(in, micInfo, Short.class, MicUserStatusTimeV2.class);
            }
            if (in.hasRemaining()) {
                ProtoCodec.readMap(in, other, String.class, String.class);
            }
            if (in.hasRemaining()) {
                ProtoCodec.readMap(in, serverReserve, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * 33 fixed bytes (4 + 4 + 8 + 4 + 4 + 4 + 1 + 4), then the variable parts in marshall's order;
     * this must match what marshall writes, so a buffer sized by it has room.
     */
    @Override
    public final int size() {
        return (
        //seqId + resCode + gid + sid + flag + reserve + ownerStatus + dirtyMicUid
        ((4 + 4 + 8) + 4 + 4 + 4 + 1 + 4) +
                channelInfo.size() +
                //string 最小客户端版本，不是必须
                ProtoCodec.stringSize(minClientVersion) +
                ProtoCodec.listSize(admins) +
                //<unint16_t, MicUserStatusTime>
                ProtoCodec.mapSize(micInfo) +
                //添加其他额外数据
                ProtoCodec.mapSize(other) +
                ProtoCodec.mapSize(serverReserve)
        );
    }

    /**
     * seqId and sid are masked with 0xFFFFFFFFL to print unsigned, so -1 shows as 4294967295; flag
     * prints in hex, so 48 shows as "#30", with both isPhoneGameLive and isMultiLive true.
     */
    @Override
    public final String toString() {
        return "PCS_UserJoinMediaGroupRes{" +
                "seqId=" + (seqId & 0xFFFFFFFFL) +
                ", resCode=" + resCode +
                ", gid=" + gid +
                ", sid=" + (sid & 0xFFFFFFFFL) +
                ", flag=#" + Integer.toString(flag, 16) +
                ", reserve=" + reserve +
                ", ownerStatus=" + ownerStatus +
                ", dirtyMicUid=" + dirtyMicUid +
                ", channelInfo=" + channelInfo +
                ", minClientVersion=" + minClientVersion +
                ", isPhoneGameLive=" + ((flag & FLAG_PHONE_GAME_LIVE_MASK) != 0) +
                ", isMultiLive=" + ((flag & FLAG_MULTI_LIVE_MASK) != 0) +
                ", admins=" + admins +
                ", micInfo=" + micInfo +
                ", other=" + other +
                ", serverReserve=" + serverReserve +
                '}';
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    /**
     * Returns null unless channelInfo is set and its mediaSrcUpdateTs is above 0. Otherwise it
     * keeps each nonzero key of infoMap whose entry has bit 0 of reserve set. For example, keys 0,
     * 5 and 7 with reserve 1, 3 and 2 give [5], because key 0 is skipped and 2 & 1 is 0. The ids
     * and the timestamp form the MediaSrcInfo.
     */
    public final MediaSrcInfo getMediaSrcInfo() {
        long ts = channelInfo == null ? 0 : channelInfo.mediaSrcUpdateTs;
        if (ts > 0) {
            ArrayList<Integer> list = new ArrayList<>();

            if (channelInfo.mediaSrcUpdateTs > 0) {
                for (Integer id : channelInfo.infoMap.keySet()) {
                    if(id != 0){
                        if ((channelInfo.infoMap.get(id).reserve & 1) == 1) {
                            list.add(id);
                        }
                    }
                }
            }

            int[] sids = NetworkUtils.toIntArray(list);
            final MediaSrcInfo result = new MediaSrcInfo(ts, sids);
            return result;
        }
        return null;
    }
}
