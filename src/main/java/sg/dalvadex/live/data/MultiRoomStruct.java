/*
 * Extends the room record with mic users, guests and recommendation descriptions taken from the
 * same string map the base class parses. parseSelf runs the base parse first, then three parsers,
 * each reading one map entry that holds JSON text and appending into a list created by the
 * constructor. The lists are only appended to here, so parsing twice into one instance duplicates
 * entries. Malformed JSON is dropped silently, keeping whatever was appended before the failure.
 */
package sg.dalvadex.live.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.MultiDescData;
import sg.dalvadex.live.aidl.RoomStruct;
import sg.dalvadex.live.aidl.UserInfoStruct;

public class MultiRoomStruct extends RoomStruct {
    private static final String GUEST_INFO = "GuestInfo";
    private static final String MIC_USER = "micUser";
    private static final String MULTI_DESC = "multi_desc";
    private static final String TAG = "MultiRoomStruct";
    private static final String USERS = "users";
    public int femaleGuestNum;
    public int maleGuestNum;

    public List<MultiDescData> mRecDescList;
    public List<UserInfoStruct> mGuestList;
    public List<UserInfoStruct> mUserList;


    /**
     * Each element of the Users array, with a capital U unlike the mic parser's users, becomes a
     * UserInfoStruct through fromUserAttr with empty values dropped; e.g.
     * {"Users":[{"uid":"7","nick":""}]} passes a map holding only uid.
     */
    private void parseGuestUser(Map<String, String> map) {
        String guestInfo = map.get(GUEST_INFO);
        AppLog.info(TAG, "parseGuestUser = " + guestInfo);
        if (TextUtils.isEmpty(guestInfo)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(guestInfo);
            JSONArray optJSONArray = jSONObject.optJSONArray("Users");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    HashMap hashMap = new HashMap();
                    Iterator<String> keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        String optString = optJSONObject.optString(next);
                        if (!TextUtils.isEmpty(optString)) {
                            hashMap.put(next, optString);
                        }
                    }
                    UserInfoStruct fromUserAttr = UserInfoStruct.fromUserAttr(hashMap);
                    mGuestList.add(fromUserAttr);
                }
            }
            // Set after the loop and only when the GuestInfo text parsed; a missing field gives 0,
            // overwriting any earlier count.
            femaleGuestNum = jSONObject.optInt("FemaleGuestNum");
            maleGuestNum = jSONObject.optInt("MaleGuestNum");
        }  catch (JSONException ignored) {
        }
    }


    /**
     * Same shape as the guest parser, but reads micUser, the lowercase users array and
     * fromRoomMicUserAttr, and sets no counts.
     */
    private void parseMicUser(Map<String, String> map) {
        String str = map.get(MIC_USER);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("users");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    HashMap hashMap = new HashMap();
                    Iterator<String> keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        String optString = optJSONObject.optString(next);
                        if (!TextUtils.isEmpty(optString)) {
                            hashMap.put(next, optString);
                        }
                    }
                    UserInfoStruct fromRoomMicUserAttr = UserInfoStruct.fromRoomMicUserAttr(hashMap);
                    mUserList.add(fromRoomMicUserAttr);
                }
            }
        }  catch (JSONException ignored) {
        }
    }

    /**
     * Reads rec_desc, a JSON object whose multi_desc array holds desc, title and type per item;
     * missing strings come back empty and a missing type as 0.
     */
    private void parseMultiDesc(Map<String, String> map) {
        String str = map.get("rec_desc");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray(MULTI_DESC);
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    String optString = optJSONObject.optString("desc");
                    String optString2 = optJSONObject.optString("title");
                    int optInt = optJSONObject.optInt("type");
                    // Argument order is desc, title, type; e.g. {"title":"A"} yields
                    // MultiDescData("", "A", 0).
                    MultiDescData multiDescData = new MultiDescData(optString, optString2, optInt);
                    mRecDescList.add(multiDescData);
                }
            }
        }  catch (JSONException ignored) {
        }
    }

    @Override // sg.dalvadex.live.aidl.RoomStruct
    public void parseSelf(Map<String, String> map) {
        // Each sub-parser reads its own key and catches its own JSON errors, so one bad entry does
        // not stop the others.
        super.parseSelf(map);
        parseMicUser(map);
        parseGuestUser(map);
        parseMultiDesc(map);
    }


    /**
     * The lists must exist before parseSelf, since the parsers append to them without null checks.
     */
    public MultiRoomStruct() {
        super();
        mUserList = new ArrayList<>();
        mGuestList = new ArrayList<>();
        mRecDescList = new ArrayList<>();
        femaleGuestNum = 0;
        maleGuestNum = 0;
    }

}
