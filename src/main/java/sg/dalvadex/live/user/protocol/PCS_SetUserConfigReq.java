/*
 * Request that sends a set of user settings as a string-to-string map, after uid, appId and seqId
 * in that order. The KEY_ constants name the map keys, and the int and string constants are values
 * to put under them. marshall and unmarshall share that exact field order. size() adds 12 fixed
 * bytes to the map's encoded size, so the buffer can be sized before marshalling. Unlike the
 * report request, the map is read every time rather than only when bytes remain.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 设置用户配置请求
 */
public class PCS_SetUserConfigReq implements IProtocol {
    public final static int URI = 770077;
    /**
     * Int values for show/hide settings. The info map holds strings, so they must be turned into
     * text first; for example, HIDE becomes "1".
     */
    public final static int SHOW = 0;
    public final static int HIDE = 1;

    /**
     * The same 0/1 pair for the location setting.
     */
    public final static int LOCATION_SHOW = 0;
    public final static int LOCATION_HIDE = 1;

    /**
     * Three-way setting: 0 is the default, 1 hides and 2 explicitly does not hide.
     */
    public final static int PROFILE_DEFAULT = 0;
    public final static int PROFILE_HIDE = 1;
    public final static int PROFILE_NOT_HIDE = 2;

    /**
     * 隐藏/显示用户的座驾认证信息
     */
    public final static String KEY_WEALTH_CARD = "show_vehicle_cert";

    /**
     * 隐藏/显示用户的位置信息
     */
    public final static String KEY_HIDE_LOCATION = "hide_location";

    /**
     * Map key; like the other KEY_ strings it is sent verbatim as the key text.
     */
    public final static String KEY_HIDE_WONDERFUL_MOMENT = "hide_wonderful_moment";

    /**
     * 是否隐藏上线时间
     */
    public final static String KEY_HIDE_UP_TIME = "hide_uptime";

    /**
     * 同意会话界面的TOS弹窗
     */
    public final static String KEY_AGREE_MSG_PRIVACY = "agree_tos_new";

    /**
     * 会话界面通用TOS弹窗
     */
    public final static String KEY_SHOW_MSG_PRIVACY = "show_tos_new";
    /**
     * String values for KEY_LIVE_AUTO_RECORD: "0" is off and "1" is on.
     */
    public final static String LIVE_AUTO_RECORD_DISABLED = "0";
    public final static String LIVE_AUTO_RECORD_ENABLED = "1";

    public static final String KEY_HIDE_IN_NEARBY = "hide_in_nearby";
    public final static String KEY_HIDE_VLOG_NEARBY = "hide_vlog_nearby";
    public final static String KEY_HIDE_ONLINE_USER ="hide_online_user";


    /**
     * 隐藏/显示财富勋章
     */
    public final static String KEY_WEALTH_MEDAL = "show_wealth_medal";

    /**
     * 隐藏/显示消费能力
     */
    public static final String KEY_WEALTH = "show_spending_power";

    /**
     * 营销短信开关
     */
    public final static String KEY_MARKETING_SMS = "marketing_sms";

    /**
     * 营销短信开关 - 拆分成两个
     */
    public final static String KEY_MARKETING_SMS_OLD = "marketing_sms_old";
    /**
     * Pairs with KEY_MARKETING_SMS_OLD as two separate keys next to KEY_MARKETING_SMS.
     */
    public final static String KEY_MARKETING_SMS_NEW = "marketing_sms_new";

    public final static String KEY_STOP_VLOG_PUSH = "stop_vlogpush";

    /**
     * 房间内通知开关
     */
    public final static String KEY_MULTI_ROOM_ENTRANCE_SWITCH = "no_tag_enter_notify";

    /**
     * 截屏开关
     */
    public final static String KEY_CAPTURE_SWITCH = "no_snapshot";

    public final static String KEY_FOLLOW_SHOW = "no_tieba_follow";

    // 隐藏我的表情
    public final static String KEY_HIDE_EMOJI = "hide_emoji";

    /**
     * 家族成员是否展示在线
     */
    public final static String KEY_HIDE_FAMILY_ONLINE = "hide_family_online";

    /**
     * 是否允许艾特
     */
    public final static String KEY_AT_TIEBA_LIST = "hide_at_tieba_list";

    public final static String KEY_FAN_MESSAGE = "fans_msg";

    /*
     * 是否隐藏个人页访问记录
     */
    public final static String KEY_FANGKE_HIDE_VISIT = "hide_visit";

    public final static String KEY_REJECT_INVITE = "stop_stranger_line_in";

    /**
     * 是否同意协议（隐私协议、用户协议）
     */
    public final static String KEY_AGREE_PRIVACY = "show_tos";

    public final static String KEY_AGREE_TOS = "agree_tos";

    /**
     * 陌生人消息是否折叠
     */
    public final static String KEY_STRANGER_FOLD_MESSAGES = "stranger_entrance_fold";

    /**
     * 陌生人消息免打扰
     */
    public final static String KEY_STRANGER_NOT_DISTURB = "stranger_not_disturb";

    public static final String KEY_LIVE_AUTO_RECORD = "live_auto_record";

    public static final String KEY_HIDE_VIDEO_CHAT = "hide_1v1_video_chat";

    public static final String KEY_HIDE_SEX_INTEREST = "hide_sex_interest";

    /**
     * 隐藏家乡
     */
    public final static String KEY_HIDE_HOME = "hide_hometown";


    /**
     * 以下为关注列表、粉丝列表、交友目的、性别、生日、语言、种族是否隐藏
     */
    public static final String KEY_HIDE_FOLLOW_LIST = "hide_follow_list";

    public static final String KEY_HIDE_FANS_LIST = "hide_fans_list";

    public final static String KEY_HIDE_SOCIAL_PURPOSE = "hide_social_purpose";

    public final static String KEY_HIDE_GENDER = "hide_gender";

    public final static String KEY_HIDE_BIRTHDATE = "hide_birthday";

    public final static String KEY_HIDE_LANG = "hide_lang";

    public final static String KEY_HIDE_RACE = "hide_race";

    // 设备使用情况
    public final static String KEY_HIDE_USE_DEV = "hide_use_dev";

    /**
     * 请求序列号
     */
    public int seqId;
    /**
     * Written first on the wire, ahead of appId and seqId, so seqId is the third int and not the
     * first.
     */
    public int uid;
    public int appId;
    /**
     * Settings to change: keys are KEY_ constants and values are strings. It starts empty so
     * marshall and size() have a map to walk.
     */
    public Map<String, String> info = new HashMap<>();

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer bb) {
        // The read order is uid, appId, seqId, then the map, which mirrors marshall; a short
        // buffer becomes InvalidProtocolData.
        try {
            // 用户ID
            uid = bb.getInt();
            // 应用ID
            appId = bb.getInt();
            // 请求序列号
            seqId = bb.getInt();
            // key/value对
            ProtoCodec.unmarshallMap(bb, info, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        // 用户ID
        bb.putInt(uid);
        // 应用ID
        bb.putInt(appId);
        // 请求序列号
        bb.putInt(seqId);
        // key/value对
        ProtoCodec.marshallMap(bb, info, String.class);
        // Returns the same buffer, advanced past the written bytes.
        return bb;
    }

    @Override
    public int size() {
        // 用户ID + 应用ID + 请求序列号 + key, value对
        return 4 + 4 + 4 + ProtoCodec.calcMapSize(info);
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public String toString() {
        return "PCS_SetUserConfigReq{" +
                "uid=" + uid +
                ", appId=" + appId +
                ", seqId=" + seqId +
                ", info=" + info +
                '}';
    }
}
