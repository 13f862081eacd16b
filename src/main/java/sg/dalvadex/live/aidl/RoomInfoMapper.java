/*
 * Fills a RoomStruct from a RoomInfo by copying a few typed fields directly, then reading the rest
 * by key from the string map reserve.reserve. Those values are converted to numbers, bytes,
 * JSON-derived strings or beans and written onto the owner. Parsing is lenient: a malformed number
 * or JSON value is logged or dropped, and the field keeps whatever it held before. Some steps
 * depend on fields set earlier in the same call, such as the roomType check for cover owners and
 * the multiRoomType derivation, so the order of assignments matters.
 */
package sg.dalvadex.live.aidl;

import android.text.TextUtils;

import com.yy.sdk.module.chatroom.RoomInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.GsonUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NumberUtils;
import sg.dalvadex.live.component.asyncmultiroom.AsyncInviteStruct;
import sg.dalvadex.live.home.tabroom.nearby.location.protocol.UserCityInfo;
import sg.dalvadex.live.room.proto.PCS_BroadcastRoomMsgTiming;

public final class RoomInfoMapper {

    /**
     * Mutates owner in place and returns nothing. Both reserve and reserve.reserve must be
     * non-null, since the map is dereferenced from the start. An absent key either sets the field
     * to null or leaves it untouched, depending on the step, so a reused owner can keep values
     * from an earlier call.
     */
    public static void copyFromRoomInfo(RoomStruct owner, RoomInfo reserve) {
        owner.roomId = reserve.roomId;
        owner.roomFlag = reserve.roomFlag;
        owner.ownerUid = reserve.ownerUid;
        owner.roomTopic = reserve.roomTopic;
        owner.userCount = reserve.userCount;
        owner.publicId = reserve.publicId;
        owner.isLocked = reserve.isLocked;
        owner.roomName = reserve.roomName;
        owner.sid = reserve.sid;
        owner.timeStamp = reserve.timeStamp;
        // Built from the same reserve map. RoomCoverUrlResolver falls back on this struct's head
        // urls, so a null struct here makes cover resolution return an empty string unless a room
        // cover exists.
        owner.userStruct = UserInfoStruct.fromUserAttr(reserve.reserve);
        owner.remark = reserve.reserve.get("room_remark");

        Map<String, String> mValues = reserve.reserve;
        String familyIdStr = mValues.get("family_id");
        String elderStr = mValues.get("family_elder_uid");
        // Both family values are written only when their key is present and non-empty, so a
        // missing key keeps the previous family id and elder uid.
        if (!TextUtils.isEmpty(familyIdStr)) {
            owner.familyId = NumberUtils.parseInt(0, familyIdStr);
        }
        if (!TextUtils.isEmpty(elderStr)) {
            owner.familyElderUid = NumberUtils.parseInt(0, elderStr);
        }

        // A non-numeric value such as "abc" throws NumberFormatException, which is swallowed and
        // leaves rectype unchanged; locswitch below behaves the same way.
        String rectypeStr = reserve.reserve.get("rectype");
        if (!TextUtils.isEmpty(rectypeStr)) {
            try {
                owner.rectype = Integer.valueOf(rectypeStr);
            } catch (NumberFormatException e) {
            }
        }

        // roomType has to be parsed here, before the cover_owners step near the end, which runs
        // only when it equals 26. RoomCoverUrlResolver also branches on it. A failed parse is
        // logged and keeps the old value.
        String roomtypeStr = reserve.reserve.get("roomtype");
        try {
            if (!TextUtils.isEmpty(roomtypeStr)) {
                owner.roomType = Integer.valueOf(roomtypeStr);
            }
        } catch (Exception e) {
            LogFacade.warn("coverList", "error pares roomtype");
        }

        Map<String, String> mValues2 = reserve.reserve;
        owner.countryCode = mValues2.get("country");
        owner.countryName = mValues2.get("cn");

        // Only the presence of the key matters, not its value. isLottery is raised to 1 but never
        // reset to 0 here. The same one-way pattern holds for hasPkCover, hasAuthenticated and
        // isHighlight, which additionally require the value "1".
        if (reserve.reserve.containsKey("lottery")) {
            owner.isLottery = (byte) 1;
        }

        owner.dist = reserve.reserve.get("dist");
        String data6Str = reserve.reserve.get("data6");
        if (!TextUtils.isEmpty(data6Str)) {
            try {
                // data6 must be a JSON object; birthday is read from its nested extra_attr object,
                // and optString gives an empty string when birthday is absent.
                JSONObject jsonObject = new JSONObject(data6Str);
                JSONObject extra_attr_JO = jsonObject.optJSONObject("extra_attr");
                if (extra_attr_JO != null) {
                    owner.birthday = extra_attr_JO.optString("birthday");
                }
            } catch (JSONException e) {
                LogFacade.warn("coverList", "parse data6 failed:$data6", e);
            }
        }

        owner.debugInfo = reserve.reserve.get("debugInfo");
        Map<String, String> mValues3 = reserve.reserve;
        String locswitch_str = mValues3.get("locswitch");
        if (!TextUtils.isEmpty(locswitch_str)) {
            try {
                owner.locSwitch = Integer.parseInt(mValues3.get("locswitch"));
            } catch (NumberFormatException e) {
            }
        }
        String recLabelStr = reserve.reserve.get("rec_label");
        if (!TextUtils.isEmpty(recLabelStr)) {
            try {
                // Missing JSON members give empty strings for title and desc and 0 for type. An
                // unparsable label leaves all three fields unchanged; rt_label below follows the
                // same rules.
                JSONObject jsonObject = new JSONObject(recLabelStr);
                owner.newRecLabelTitle = jsonObject.optString("title");
                owner.newRecLabelDesc = jsonObject.optString("desc");
                owner.newRecLabelId = jsonObject.optInt("type");
            } catch (JSONException e) {
                LogFacade.warn("coverList", "parseRecommendInfo", e);
            }
        }
        String str = reserve.reserve.get("rt_label");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                owner.roomTypeLabelTitle = jSONObject.optString("title");
                owner.roomTypeLabelDesc = jSONObject.optString("desc");
                owner.roomTypeLabelId = jSONObject.optInt("type");
            } catch (JSONException e) {
                LogFacade.warn("coverList", "parseRecommendInfo", e);
            }
        }

        Map<String, String> mValues6 = reserve.reserve;
        // These urls feed RoomCoverUrlResolver, which tries cover_l first and uses cover_m only
        // after both big urls turn out empty.
        owner.coverBigUrl = mValues6.get("cover_l");
        owner.coverNewBigUrl = mValues6.get("cover_l_new");
        owner.coverMidUrl = mValues6.get("cover_m");
        if (reserve.reserve.containsKey("pk_cover")) {
            owner.pkCoverUrl = reserve.reserve.get("pk_cover");
        }

        if (reserve.reserve.containsKey("has_pk_cover")) {
            if (TextUtils.equals(reserve.reserve.get("has_pk_cover"), "1")) {
                owner.hasPkCover = (byte) 1;
            }
        }

        String isInRoom = reserve.reserve.get("is_in_room");
        if (!TextUtils.isEmpty(isInRoom)) {
            try {
                // Byte.valueOf rejects values outside -128..127, so "200" is logged as an error
                // and isInRoom keeps its earlier value.
                owner.isInRoom = Byte.valueOf(isInRoom);
            } catch (NumberFormatException e) {
                LogFacade.error("parseIsInRoom", "error pares is_in_room");
            }
        }

        owner.webUrl = reserve.reserve.get("web_url");

        String user_identity_str = reserve.reserve.get("user_identity");
        // A value of -1 marks a missing or unparsable user_identity: "" and "x" both give -1,
        // while "3" gives 3.
        try {
            if (!TextUtils.isEmpty(user_identity_str)) {
                owner.mHappyHourUserIdentity = Integer.valueOf(user_identity_str);
            } else {
                owner.mHappyHourUserIdentity = -1;
            }
        } catch (Exception e) {
            owner.mHappyHourUserIdentity = -1;
        }

        owner.mHappyHourUrl = reserve.reserve.get("video_entrance_url");
        owner.extraInfo = reserve.reserve.get("banner_data");
        owner.ownerLabel = reserve.reserve.get("label");
        owner.secretKey = reserve.reserve.get("secretKey");

        owner.recommendType = reserve.reserve.get("RecommendType");
        owner.tabType = reserve.reserve.get("tabtype");

        String statusStr = reserve.reserve.get("my_status");
        if (!TextUtils.isEmpty(statusStr)) {
            owner.status = NumberUtils.parseInt(0, statusStr);
        }

        String liveGameStr = reserve.reserve.get("entrance_data");
        if (!TextUtils.isEmpty(liveGameStr)) {
            try {
                JSONObject jsonObject = new JSONObject(liveGameStr);
                owner.liveGamePic = jsonObject.optString("pic");
                owner.liveGameUrl = jsonObject.optString("url");
            } catch (JSONException e) {
                LogFacade.warn("coverList", "error parse:entrance_data");
            }
        }

        String broadCastTimeStr = reserve.reserve.get("broadcastTime");
        if (!TextUtils.isEmpty(broadCastTimeStr)) {
            try {
                // broadcastTime and heatNum are parsed as longs; a bad value is logged and the
                // field keeps its old value.
                owner.broadCastTime = Long.parseLong(broadCastTimeStr);
            } catch (NumberFormatException e) {
                LogFacade.warn("coverList", "error parse:broadcastTime");
            }
        }

        // Called midway with the same map, so any assignment made after this call wins over one it
        // makes to the same field.
        owner.parseSelf(reserve.reserve);

        String hotNum = reserve.reserve.get("heatNum");
        if (!TextUtils.isEmpty(hotNum)) {
            try {
                owner.hotValue = Long.parseLong(hotNum);
            } catch (NumberFormatException e) {
                LogFacade.warn("coverList", "error parse:heatNum");
            }
        }
        owner.recReason = reserve.reserve.get("rec_reason");
        owner.recommendTag = reserve.reserve.get("recommend_tag");
        owner.age = reserve.reserve.get("age");

        owner.achieveLevel = reserve.reserve.get("achieveLevel");

        String interactiveGame = reserve.reserve.get("interactive_game");
        if (!TextUtils.isEmpty(interactiveGame)) {
            owner.gameLabelId = NumberUtils.parseInt(0, interactiveGame);
        }

        if (reserve.reserve.containsKey("authed")) {
            if (TextUtils.equals(reserve.reserve.get("authed"), "1")) {
                owner.hasAuthenticated = (byte) 1;
            }
        }

        if (reserve.reserve.containsKey("is_highlight")) {
            if (TextUtils.equals(reserve.reserve.get("is_highlight"), "1")) {
                owner.isHighlight = (byte) 1;
            }
        }

        if (reserve.reserve.containsKey("highlight_cover")) {
            owner.highlightCoverUrl = reserve.reserve.get("highlight_cover");
        }

        // offL, isPersist and owIn are stored as raw strings, possibly null, with no conversion to
        // flags.
        String offLive = reserve.reserve.get("offL");
        owner.isOffLiveRoom = offLive;

        owner.isPersistRoom = reserve.reserve.get("isPersist");
        owner.isOwnerInRoom = reserve.reserve.get("owIn");

        Map<String, String> mValues10 = reserve.reserve;
        owner.nationLabelFlag = mValues10.get("ccflag");
        owner.nationLabelName = mValues10.get("ccname");

        Map<String, String> mValues11 = reserve.reserve;
        // The tagid key feeds both LabelTagId here and multiRoomTagId further down, so after this
        // call both hold the same string.
        owner.LabelTagId = mValues11.get("tagid");
        owner.LabelTagName = mValues11.get("tagname");

        Map<String, String> mValues12 = reserve.reserve;
        owner.ludoActImageUrl = mValues12.get("act_image_url");
        owner.ludoActText = mValues12.get("act_text");

        Map<String, String> mValues13 = reserve.reserve;
        owner.extraLiveRoomType = NumberUtils.parseInt(0, mValues13.get("LiveRoomType"));
        owner.extraLiveRoomAttr = NumberUtils.parseInt(0, mValues13.get("LiveRoomAttr"));
        owner.extraLiveRoomAttrEx = NumberUtils.parseInt(0, mValues13.get("LiveRoomAttrEx"));
        owner.recReserve = reserve.reserve.get("RecReserve");

        String passwdStr = reserve.reserve.get("passwd");
        if (!TextUtils.isEmpty(passwdStr)) {
            try {
                owner.isInvited = Byte.parseByte(passwdStr);
            } catch (NumberFormatException e) {
                LogFacade.error("parsePwdInvited", "error pares passwd");
            }
        }
        owner.multiRoomTagName = reserve.reserve.get("mtagname");
        owner.multiRoomTagId = reserve.reserve.get("tagid");
        // multiRoomType and isFloatLayout are touched only when LiveRoomAttrEx gave a nonzero
        // value, which is why extraLiveRoomAttrEx must be assigned first. With 0, both keep their
        // previous values.
        if (owner.extraLiveRoomAttrEx != 0) {
            owner.multiRoomType = PCS_BroadcastRoomMsgTiming.toMultiRoomType(owner.extraLiveRoomAttrEx);
            owner.isFloatLayout = false;
        }

        String hotGift = reserve.reserve.get("HotGift");
        if (!TextUtils.isEmpty(hotGift)) {
            try {
                // HotGift must fit in a byte; otherwise hasHotGiftPackage keeps its old value.
                // Rec_subscribe_live below works the same way.
                owner.hasHotGiftPackage = Byte.parseByte(hotGift);
            } catch (NumberFormatException e) {
                LogFacade.error("parseIsInRoom", "error pares is_in_room");
            }
        }

        String liveSchedule = reserve.reserve.get("Rec_subscribe_live");
        if (!TextUtils.isEmpty(liveSchedule)) {
            try {
                owner.isLiveScheduleSubscribed = Byte.parseByte(liveSchedule);
            } catch (NumberFormatException e) {
                LogFacade.error("parseLiveSchedule", "error pares live schedule", e);
            }
        }

        String blinkFrame = reserve.reserve.get("blinkFrame");
        if (!TextUtils.isEmpty(blinkFrame)) {
            owner.blinkFrame = blinkFrame;
        }

        owner.cityCode = GsonUtils.jsonToBean(UserCityInfo.class, reserve.reserve.get("cityCode"));
        owner.bindCityCode = GsonUtils.jsonToBean(UserCityInfo.class, reserve.reserve.get("bindCityCode"));
        owner.defaultCityCode = GsonUtils.jsonToBean(UserCityInfo.class, reserve.reserve.get("defaultCityCode"));

        String temp = reserve.reserve.get("DebugDenyInfo");
        // Missing keys become empty strings rather than null for punishReason and autoPlayScore.
        owner.punishReason = temp == null ? "" : temp;

        String guessScore = reserve.reserve.get("auto_play_score");
        owner.autoPlayScore = guessScore == null ? "" : guessScore;

        // The value -128 is kept when is_live is missing or unparsable, because
        // Byte.parseByte(null) throws NumberFormatException, which is caught below. Unlike the
        // other byte fields, isLive is therefore assigned on every call.
        byte isLive = -128;
        String is_live_str = reserve.reserve.get("is_live");
        try {
            isLive = Byte.parseByte(is_live_str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.isLive = isLive;

        Map<String, String> mValues14 = reserve.reserve;
        owner.liveCountryCode = mValues14.get("live_cc");
        owner.liveCountryFlag = mValues14.get("live_cc_flag");

        Map<String, String> inviteValues = reserve.reserve;
        // A fresh AsyncInviteStruct replaces any earlier one on every call, so invite data never
        // carries over from a previous mapping.
        AsyncInviteStruct asyncInviteStruct = new AsyncInviteStruct();
        if (inviteValues != null) {
            String recCondition = inviteValues.get("rec_condition");
            String chatRecReason = inviteValues.get("chat_rec_reason");
            LogFacade.debug("coverList", "parseAsyncInviteStruct: recConditon " + recCondition + " asyncRecType" + chatRecReason);
            // "-1" stands in for a missing value
            asyncInviteStruct.setRecReason(TextUtils.isEmpty(chatRecReason) ? "-1" : chatRecReason);
            asyncInviteStruct.setRecCondition(TextUtils.isEmpty(recCondition) ? "-1" : recCondition);
        }
        owner.mAsyncInviteStruct = asyncInviteStruct;

        owner.liveRoomPopup = reserve.reserve.get("live_room_popup");

        Map<String, String> coverValues = reserve.reserve;
        if (owner.roomType == 26) {
            String coverJsonStr = coverValues.get("cover_owners");
            if (coverJsonStr != null && !coverJsonStr.isEmpty()) {
                try {
                    // cover_owners holds a JSON object whose users array is re-serialised and
                    // handed to GsonUtils as a list of HotEntranceOwnerCover. If users is absent
                    // or the JSON is malformed, hotEntranceOwnerCovers keeps its previous value.
                    JSONArray userJsonArray = new JSONObject(coverJsonStr).optJSONArray("users");
                    LogFacade.verbose("coverList", "parseHotEntranceOwnersCover() userJsonArray:" + userJsonArray);
                    if (userJsonArray != null) {
                        String arrayStr = userJsonArray.toString();
                        ArrayList dataList = GsonUtils.jsonToList(HotEntranceOwnerCover.class, arrayStr);
                        LogFacade.verbose("coverList", "parseHotEntranceOwnersCover() arrayStr:" + arrayStr + ", dataList:" + dataList);
                        owner.hotEntranceOwnerCovers = dataList;
                    }
                } catch (JSONException e) {
                }
            } else {
                LogFacade.warn("coverList", "parseHotEntranceOwnersCover() coverJsonStr is empty");
            }
        }

        // hist_watch_ts and resource_type stay raw strings, while subject_id alone is converted
        // through NumberUtils.parseInt.
        owner.histWatchTs = reserve.reserve.get("hist_watch_ts");
        Map<String, String> mValues16 = reserve.reserve;
        owner.subject = mValues16.get("subject");
        owner.subjectId = NumberUtils.parseInt(0, mValues16.get("subject_id"));
        owner.resourceType = reserve.reserve.get("resource_type");
    }
}
