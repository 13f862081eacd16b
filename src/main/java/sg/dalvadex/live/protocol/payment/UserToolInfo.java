/*
 * Holds one owned item with its id, status, remaining count, an embedded ItemAttrInfo, a GIF URL,
 * a permanent flag and a string map of extra attributes. It converts this to and from the network
 * form (marshall/unmarshall) and a Parcel. Item-specific details live in others under the KEY_*
 * names. The getters read those entries on demand and return 0 for missing or empty values.
 * parseOthers copies mp3Url out of the map each time a map is read, and localParcelKey joins item
 * type, id and recent get time into one string key.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ParseUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 道具信息,包含一个ItemAttrInfo
 */
public class UserToolInfo implements Marshallable, Parcelable {
    private static final String TAG = "UserToolInfo";

    public static final String KEY_RATIO_PREVIEW = "ratio";
    /**
     * 动效URL
     */
    public static final String KEY_URL_ANIM_MP4 = "mp4Url";
    public static final String KEY_USER_DETAIL_SKIN_URL_TYPE11 = "skinUrl";
    public static final String KEY_USER_DETAIL_SKIN_URL_TYPE24 = "person_background_url";
    public static final String KEY_USER_DETAIL_SKIN_MP4_URL_TYPE11 = "profile_skin_mp4_url";//动效播放
    public static final String KEY_USER_DETAIL_SKIN_BOTTOM_MP4_URL_TYPE11 = "profile_skin_bottom_mp4_url";//底部展示的
    public static String KEY_FROM_VIP_SHARE = "isFromVipShare";
    public static String VALUE_FROM_VIP_SHARE = "1";
    public static String KEY_LABEL_NAME = "labelName";
    public static String KEY_LABEL_ISSUE_TIMESTAMP = "labelIssueTimestamp";
    public static String KEY_LABEL_BG_URL = "labelBaseMapUrl";
    public static String KEY_LABEL_COLOR_VALUE = "labelColorValue";
    public static String KEY_LABEL_ICON_URL = "labelIconUrl";

    public int itemId;// itemId
    public short status;
    public int remain;// itemCnt
    /**
     * Starts as an empty instance so that unmarshall can fill it in place. The Parcel constructor
     * replaces it with the instance read from the parcel.
     */
    public ItemAttrInfo itemInfo = new ItemAttrInfo();
    public String gifUrl;
    /**
     * Stored as a single byte both on the network and in the parcel.
     */
    public byte permanent;// 是否永久

    /**
     * Extra attributes keyed by the KEY_* constants. It starts empty, and both readMap and
     * unmarshall add entries into this instance.
     */
    public Map<String, String> others = new HashMap<>();


    /**
     * 最近获得该道具的时间
     */
    private static final String KEY_RECENT_GET_TIME = "recent_get_time";
    /**
     * 当这个道具是有效期类型的道具时,是否永久显示
     */
    public static final String KEY_SHOW_PERMANENT = "show_permanent";
    public static final String KEY_CARD_BOARDER_URL = "card_background_url";
    public static final String KEY_AVATAR_BOARDER_URL = "avatar_widget_url";
    /**
     * KEY_TEXT_COLOR and KEY_TYPE_24_COLOR_TEXT hold the same string, so both name the same entry
     * in others.
     */
    public static String KEY_TEXT_COLOR = "text_color";
    public static final String KEY_TYPE_24_COLOR_TEXT = "text_color";//文字颜色
    public static final String KEY_TYPE_24_COLOR_ENTRY = "entry_color";//入口颜色
    public static final String KEY_TYPE_24_COLOR_WEAK_BTN = "weak_btn_color";//次级按钮颜色
    public static final String KEY_TYPE_24_COLOR_BG = "card_background_color";//底色
    public static final String KEY_TYPE_24_COLOR_STRONG_BTN_START = "strong_btn_start_color";//强按钮颜色的开始色
    public static final String KEY_TYPE_24_COLOR_STRONG_BTN_END = "strong_btn_end_color";//强按钮颜色的结束色
    public static final String KEY_TYPE_24_MP3_URL = "mp3Url";//音频url
    public static String KEY_NAME_COLOR = "nickname_color";  //用户名颜色


    public UserToolInfo() {
    }


    /**
     * Reads fields in writeToParcel's order, narrowing status back from the int it was written as.
     * mp3Url has no parcel slot of its own, so parseOthers rebuilds it from the map that was just
     * read.
     */
    public UserToolInfo(Parcel in) {
        itemId = in.readInt();
        status = (short) in.readInt();
        remain = in.readInt();
        itemInfo = in.readParcelable(ItemAttrInfo.class.getClassLoader());
        gifUrl = in.readString();
        permanent = in.readByte();
        in.readMap(others, HashMap.class.getClassLoader());
        parseOthers(others);
    }

    public static final Creator<UserToolInfo> CREATOR = new Creator<UserToolInfo>() {
        @Override
        public UserToolInfo createFromParcel(Parcel in) {
            return new UserToolInfo(in);
        }

        @Override
        public UserToolInfo[] newArray(int size) {
            return new UserToolInfo[size];
        }
    };

    /**
     * Returns 0 when the entry is missing or empty. Otherwise it returns ParseUtils.parseLongOr
     * with 0 as the fallback argument. localParcelKey includes this value.
     */
    public long getRecentGetTime() {
        String s = others.get(KEY_RECENT_GET_TIME);
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        return ParseUtils.parseLongOr(0L, s);
    }

    /**
     * Uses the same rule as getRecentGetTime for the show_permanent entry, parsed as an int:
     * missing or empty gives 0.
     */
    public int showPermanent() {
        String str = others.get(KEY_SHOW_PERMANENT);
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return ParseUtils.parseIntOr(0, str);
    }

    /**
     * Applies the same missing-or-empty-gives-0 rule to any key in others.
     */
    private int optIntValue(String key) {
        String value = others.get(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return ParseUtils.parseIntOr(0, value);
    }

    /**
     * 音频url
     */
    public String mp3Url;

    /**
     * A null map leaves mp3Url unchanged. A map without the key sets mp3Url to null.
     */
    private void parseOthers(Map<String, String> others) {
        if (others != null) {
            this.mp3Url = others.get(KEY_TYPE_24_MP3_URL);
        }
    }

    /**
     * Returns defValue for a missing or empty entry, otherwise the stored string.
     */
    private String optValue(String key, String defValue) {
        String value = others.get(key);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        return value;
    }

    /**
     * 获取在本地保存进parcel的key,由道具类型+itemId+获取时间戳组成
     */
    public String localParcelKey() {
        // For example, itemType 3, itemId 1001 and no recent_get_time entry give "3_1001_0". The
        // (int) cast makes the type print as a number.
        return (int) itemInfo.itemType + "_" + itemId + "_" + getRecentGetTime();
    }

    @Override
    public int size() {
        // 11 covers itemId (4), status (2), remain (4) and permanent (1). The rest comes from the
        // nested item info, the GIF URL string and the map.
        return 11 + itemInfo.size() + ProtoCodec.stringSize(gifUrl) + ProtoCodec.mapSize(others);
    }

    /**
     * This order is the contract that unmarshall reads back. itemInfo writes its own bytes in the
     * middle of the stream, so its size must agree with what it writes.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(itemId);
        out.putShort(status);
        out.putInt(remain);
        itemInfo.marshall(out);
        ProtoCodec.marshallString(out, gifUrl);
        out.put(permanent);
        ProtoCodec.marshallMap(out, others, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            itemId = in.getInt();
            status = in.getShort();
            remain = in.getInt();
            itemInfo.unmarshall(in);
            gifUrl = ProtoCodec.unmarshallString(in);
            permanent = in.get();
            // The map is optional at the end of the buffer. When it is absent, both others and
            // mp3Url keep their current values.
            if (in.hasRemaining()) {
                ProtoCodec.unmarshallMap(in, others, String.class, String.class);
                parseOthers(others);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserToolInfo{");
        sb.append(",itemId=").append(itemId);
        sb.append(",status=").append(status);
        sb.append(",remain=").append(remain);
        sb.append(",itemInfo=").append(itemInfo);
        sb.append(",gifUrl=").append(gifUrl);
        sb.append(",permanent=").append(permanent);
        sb.append(",others=").append(others);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor. status is written as an int, and itemInfo is written as
     * a nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeInt(status);
        dest.writeInt(remain);
        dest.writeParcelable(itemInfo, flags);
        dest.writeString(gifUrl);
        dest.writeByte(permanent);
        dest.writeMap(others);
    }

}
