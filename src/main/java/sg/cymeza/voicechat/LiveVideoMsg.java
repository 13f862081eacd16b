/*
 * Mutable record for one public-screen chat message, holding sender, text, gift, lucky-reward and
 * reply fields plus a string extras map. Its static helpers write and read small JSON payloads for
 * extras. putLevelUser and putAudienceUser each store a one-element array of {"u": uid} under "l"
 * or "a", and extractUserName reads the first "u" back from an "l" payload.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.wealth.data.WealthMedal;

/**
 * 公屏消息
 */

public class LiveVideoMsg {

  /**
   * Starts as "" rather than null, as do referId, badge and tip.
   */
  public String location = "";
  public String referId = "";
  public int duration;
  /** Emoji animation shown before msg's static image, and how many times it has been bound. */
  public String animUrl;
  public int repeatCount;
  public String nickname;
  public String text;
  public String card;
  public WealthMedal wealthMedal;
  public String headerUrl;
  public String avatarDeck;
  public int beanGrade;
  public String imageUrl;
  public int uid;
  public int type;
  public String color;
  public String source;
  public int isBroadcaster;
  public String tag;
  public boolean isLocalMsg;
  public boolean isFollowing;
  public int style;
  public boolean historyFlag;
  public int index = 0;

  /**
   * 引用消息中，被引的用户id,管端昵称
   */
  public int replyUid;
  public String replyNickname;

  public String msg;
  public int mark;
  public String giftCount;
  public String giftName;
  public String giftUrl;
  public int giftValueCount;
  public int giftValueType;
  public int count;
  public String medal;
  public String badge = "";
  public String voteTo;
  public int rank;

  public int audienceIsManager;//是否是公屏管理员
  public int isNewComer;//是否首次来在直播间

  public int seqId;
  /**
   * Starts at -1, so an unset subType can be told apart from 0.
   */
  public int subType = -1;
  public String tip = "";

  public long peerRoomId;

  public String remark;
  public String bubbleImage;
  public String contentColor;
  public int flags;
  public String extraText;
  public String groupName;
  public String groupUrl;
  public int targetUid;
  public int isRv;

  /** Lucky gift reward (type -110): the gift that won and what it won. */
  public String giftIcon;
  public int rewardType;
  public String rewardName;
  public String rewardIcon;
  public int rewardNum;

  /**
   * Created with the object, so a message's extras can be handed straight to putLevelUser or
   * putAudienceUser.
   */
  public HashMap<String, String> extras = new HashMap<>();

  static {
    ResUtils.getColor(R.color.cl);
  }

  /**
   * For uid "42" this stores key "l" with the text {"l":[{"u":"42"}]}. If a JSONException occurs,
   * the map is left unchanged.
   */
  public static void putLevelUser(String uid, HashMap<String, String> extra) {
    JSONArray value = new JSONArray();
    JSONObject group = new JSONObject();
    try {
      group.put("u", uid);
      value.put(group);

      JSONObject json = new JSONObject();
      json.put("l", value);
      extra.put("l", json.toString());
    } catch (JSONException ignored) {
    }
  }

  /**
   * Same shape as putLevelUser but under "a": uid "7" stores {"a":[{"u":"7"}]}.
   */
  public static void putAudienceUser(String uid, HashMap<String, String> extra) {
    JSONArray value = new JSONArray();
    JSONObject group = new JSONObject();
    try {
      group.put("u", uid);
      value.put(group);

      JSONObject json = new JSONObject();
      json.put("a", value);
      extra.put("a", json.toString());
    } catch (JSONException ignored) {
    }
  }

  /**
   * Returns null for empty input, invalid JSON, a missing "l" array or a first element that is not
   * an object. It returns "" when that element lacks "u". For example, {"l":[{"u":"42"}]} gives
   * "42".
   */
  public static String extractUserName(String level) {
    if (!TextUtils.isEmpty(level)) {
      try {
        JSONObject json = new JSONObject(level);
        JSONArray array = json.optJSONArray("l");
        if (array != null) {
          JSONObject object = array.optJSONObject(0);
          return object == null ? null : (object.optString("u", ""));
        }
      } catch (JSONException ignored) {

      }
    }
    return null;
  }

  @Override
  public final String toString() {
    // Debug text only; level and hasTranslated are printed as fixed literals, not read from any
    // field.
    return "LiveVideoMsg{"
        + "type=" + type
        + ", uid=" + uid
        + ", seqId=" + seqId
        + ", level=0"
        + ", beanGrade=" + beanGrade
        + ", nickname='" + nickname + '\''
        + ", msg='" + msg + '\''
        + ", giftCount='" + giftCount + '\''
        + ", medal='" + medal + '\''
        + ", card='" + card + '\''
        + ", headerUrl='" + headerUrl + '\''
        + ", avatarDeck='" + avatarDeck + '\''
        + ", isFollowing=" + isFollowing
        + ", hasTranslated=false"
            + ", replyUid=" + replyUid
        + ", replyNickname='" + replyNickname + '\''
        + ", voteTo='" + voteTo + '\''
        + ", mAudienceIsManager=" + audienceIsManager
        + ", mIsNewComer=" + isNewComer
        + ", peerRoomId=" + peerRoomId
        + ", source='" + source + '\''
        + ", isLocalMsg=" + isLocalMsg
        + ", mIsBroadcaster=" + isBroadcaster
        + ", historyFlag=" + historyFlag
        + '}';
  }

  public int getType() {
    return type;
  }
}
