/*
 * Holds the fields of a push notification's reserved payload, either passed in one by one or
 * parsed from a JSON string. The string constructor starts each field at an empty or zero default
 * and reads keys with org.json opt getters, so a missing key falls back instead of throwing. For
 * show types 4 and 5 it switches to the big avatar url. Finally, if no usable uid was found, it
 * takes the current user's uid from UserInfoHelper. toString covers every field except the last
 * four.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushReservedPayload {

    public final String avatarUrl;

    public final String sharerName;

    public final String isSpecialFollow;

    /**
     * Maps each highlighted text to its color int. It is never null, because both constructors
     * fall back to an empty HashMap.
     */
    public final Map<String, Integer> highlightMap;

    public final long seqId;

    /**
     * The JSON constructor replaces a 0 here with the current user's uid, but the field
     * constructor stores the value unchanged.
     */
    public final int toUid;

    public final long txtType;

    /**
     * The JSON constructor uses the big avatar url for values 4 and 5.
     */
    public final int showType;

    public final int badgeNum;

    /**
     * From JSON, this is true only when need_hide_btn is present and equals 1.
     */
    public final boolean needHideBtn;

    public final int posterUid;

    /// 上贴者昵称
    public final String posterNickName;

    public final String groupId;

    /// 推送合并标识
    public final String uniqueId;

    public final double estimatedCtr;
    public final String posterAge;
    public final String posterGender;
    public final String posterCountry;

    public PushReservedPayload(String avatarUrl, String sharerName, String isSpecialFollow,
                               Map<String, Integer> highlightMap,
                               long seqId, int toUid, long txtType, int showType, int badgeNum,
                               boolean needHideBtn,
                               int posterUid, String posterNickName, String groupId,
                               String uniqueId,
                               double estimatedCtr,
                               String posterAge,
                               String posterGender,
                               String posterCountry) {
        this.avatarUrl = avatarUrl;
        this.sharerName = sharerName;
        this.isSpecialFollow = isSpecialFollow;
        // A null map is swapped for an empty one so readers of highlightMap need no null check.
        this.highlightMap = highlightMap != null ? highlightMap : new HashMap<>();
        this.seqId = seqId;
        this.toUid = toUid;
        this.txtType = txtType;
        this.showType = showType;
        this.badgeNum = badgeNum;
        this.needHideBtn = needHideBtn;
        this.posterUid = posterUid;
        this.posterNickName = posterNickName;
        this.groupId = groupId;
        this.uniqueId = uniqueId;

        this.estimatedCtr = estimatedCtr;
        this.posterAge = posterAge;
        this.posterGender = posterGender;
        this.posterCountry = posterCountry;
    }

    /**
     * A null or empty payloadTotal skips parsing, so every default is kept except toUid, which
     * still gets the fallback below.
     */
    public PushReservedPayload(String payloadTotal) {
        String avatarUrl = "";
        String sharerName = "";
        String isSpecialFollow = "";
        Map<String, Integer> highlightMap = new HashMap<>();
        long seqId = 0;
        int toUid = 0;
        long txtType = 0;
        int showType = 0;
        int badgeNum = 0;
        boolean needHideBtn = false;
        int posterUid = 0;
        String posterNickName = "";
        String groupId = "";
        // 推送合并标识
        String uniqueId = "";
        double estimatedCtr = 0.0;
        String posterAge = "";
        String posterGender = "";
        String posterCountry = "";
        if (!TextUtils.isEmpty(payloadTotal)) {
            try {
                JSONObject jsonObject = new JSONObject(payloadTotal);
                avatarUrl = jsonObject.optString("loc-avatar");
                // Kept aside and used in place of avatarUrl only for show types 4 and 5, at the
                // end of this try block.
                String bigAvatarUrl = jsonObject.optString("big-loc-avatar");
                sharerName = jsonObject.optString("loc-sharer");
                isSpecialFollow = jsonObject.optString("is_special_follow");
                String seqIdStr = "";
                // Each numeric parse has its own catch, so one bad number does not throw away the
                // rest of the payload. For example, "seqid":"abc" leaves seqId at 0 while the
                // later keys still parse.
                try {
                    if (jsonObject.has("seqid")) {
                        seqIdStr = jsonObject.optString("seqid");
                        if (!TextUtils.isEmpty(seqIdStr)) {
                            seqId = Long.valueOf(seqIdStr);
                        }
                    }
                } catch (NumberFormatException e) {
                    // a malformed number keeps the default of 0
                }
                String uidStr = "";
                try {
                    if (jsonObject.has("uid")) {
                        uidStr = jsonObject.optString("uid");
                        if (!TextUtils.isEmpty(uidStr)) {
                            // The uid is parsed as a long and then narrowed to int, so larger
                            // values wrap. For example, "4294967297" becomes 1.
                            toUid = Long.valueOf(uidStr).intValue();
                        }
                    }
                } catch (NumberFormatException e) {
                    // a malformed number keeps the default of 0
                }
                // org.json's optInt and optLong return 0 for a missing key or a value that can't
                // be converted.
                showType = jsonObject.optInt("key_show_type");
                txtType = jsonObject.optLong("txt_type");
                JSONArray array = jsonObject.optJSONArray("replace_content");
                highlightMap = new HashMap<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Elements that are not objects are skipped, and entries with empty text
                        // are dropped. If the same text appears twice, the later color wins.
                        JSONObject a = array.optJSONObject(i);
                        if (a == null) {
                            continue;
                        }
                        String name = a.optString("text");
                        int color = a.optInt("color");
                        if (!TextUtils.isEmpty(name)) {
                            highlightMap.put(name, color);
                        }
                    }
                } else {
                    Log.e(
                            "PushReservedPayload",
                            "getPushPayloadHighlightMap error, array is null");
                }
                badgeNum = (jsonObject.has("badge")) ? jsonObject.optInt("badge") : 0;
                needHideBtn = jsonObject.has("need_hide_btn") && (jsonObject.optInt("need_hide_btn") == 1);
                posterUid = jsonObject.optInt("poster_uid");
                posterNickName = jsonObject.optString("poster_nickname");
                groupId = jsonObject.optString("thread_id");
                uniqueId = jsonObject.optString("collapse_id");

                // A missing estimated_ctr gives 0.0, and the three string keys fall back to empty
                // strings.
                estimatedCtr = jsonObject.optDouble("estimated_ctr", 0.0);
                posterAge = jsonObject.optString("poster_age", "");
                posterGender = jsonObject.optString("poster_gender", "");
                posterCountry = jsonObject.optString("poster_country", "");

                // Example: showType 4 with a non-empty big-loc-avatar sets avatarUrl to that big
                // url, while showType 3 keeps loc-avatar even when a big url is present.
                if ((showType == 4 || showType == 5) && !TextUtils.isEmpty(bigAvatarUrl)) {
                    AppLog.info("PushReservedPayload",
                            "PushReservedPayload: big tmp avatar is not empty while show type is " + showType);
                    AppLog.info("PushReservedPayload", "PushReservedPayload: Use big avatar url " + avatarUrl);
                    avatarUrl = bigAvatarUrl;
                }
            } catch (JSONException e) {
                // unparsable payload keeps all defaults
            }
        }
        this.avatarUrl = avatarUrl;
        this.sharerName = sharerName;
        this.isSpecialFollow = isSpecialFollow;
        this.highlightMap = highlightMap;
        this.seqId = seqId;
        // Runs after parsing, so a missing uid, a uid of "0", an unparsable uid or an empty
        // payload all end up with the current user's uid.
        if (toUid == 0)
            toUid = UserInfoHelper.SafeUserInfo.getUidOrZero();
        this.toUid = toUid;
        this.txtType = txtType;
        this.showType = showType;
        this.badgeNum = badgeNum;
        this.needHideBtn = needHideBtn;
        this.posterUid = posterUid;
        this.posterNickName = posterNickName;
        this.groupId = groupId;
        this.uniqueId = uniqueId;

        this.estimatedCtr = estimatedCtr;
        this.posterAge = posterAge;
        this.posterGender = posterGender;
        this.posterCountry = posterCountry;
    }

    @Override
    public final String toString() {
        // estimatedCtr, posterAge, posterGender and posterCountry are left out of this string.
        return "PushReservedPayload{avatarUrl='" + this.avatarUrl + "', groupId='" + this.groupId +
                "', uniqueId='" + this.uniqueId + "', sharerName='" + this.sharerName + '\'' +
                ", " + "isSpecialFollow='" + this.isSpecialFollow + '\'' + ", highlightMap=" +
                this.highlightMap + ", seqId=" + this.seqId + ", toUid=" + this.toUid +
                ", txtType=" + this.txtType + ", showType=" + this.showType + ", badgeNum=" +
                this.badgeNum + ", needHideBtn=" + this.needHideBtn + ", posterUid=" +
                this.posterUid + ", posterNickName='" + this.posterNickName + "'}";
    }

}
