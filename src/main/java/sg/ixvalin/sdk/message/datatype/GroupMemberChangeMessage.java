/*
 * Decodes a group member change signal (message type 21). Its content JSON gives the operator uid,
 * an operation type such as invite, kick or join, a subtype and a reserved string. copyFrom copies
 * the base message and then calls parseContentText, which reads those values and parses the
 * reserved string as JSON twice: once for the target uid array and once for the SVIP uid array.
 * The results build up in two integer lists that the getters return.
 */
package sg.ixvalin.sdk.message.datatype;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppLog;

public class GroupMemberChangeMessage extends GroupSignalMessage {
    public static final String TAG = "MembersChangeMessge";

    public static final int TYPE_INVITE = 0;
    public static final int TYPE_KICK_OUT = 1;
    public static final int TYPE_JOIN_IN = 2;
    public static final int TYPE_QUIT = 3;
    public static final int TYPE_BLOCK = 4;
    public static final int TYPE_ADD_ADMIN = 5;
    public static final int TYPE_DEL_ADMIN = 6;
    public static final int TYPE_FAMILY_JOIN_IN = 7; // 家族加入
    public static final int TYPE_FAMILY_INVITE = 8;  // 家族邀请

    public static final String KEY_UID = "uid";
    public static final String KEY_OPTYPE = "opType";
    public static final String KEY_SUBTYPE = "subType";
    public static final String KEY_RESERVED = "reserved";
    public static final String KEY_TARGET_UID = "targetUid";
    public static final String KEY_SVIP_UID = "svipUids";

    //0 invite, 1 kick out, 2 join in, 3 quit
    private int mUid, mOpType, mSubType;
    private String mReserved;

    private List<Integer> mTargetUidList = new ArrayList<>();
    private List<Integer> mSvipUidList = new ArrayList<>();

    public static final int SUB_TYPE_NONE = 0;
    public static final int SUB_TYPE_KICK_NORMAL = 1;
    public static final int SUB_TYPE_KICK_JUVENILE = 2;

    public GroupMemberChangeMessage() {
        super((byte) 21);
    }

    /**
     * Parsing runs only after a successful base copy.
     */
    @Override
    public boolean copyFrom(ImMessage msg) {
        boolean result = super.copyFrom(msg);
        if (result) {
            parseContentText();
        }
        return result;
    }

    /**
     * parseTargetUid throws instead of catching. If the reserved text is not a JSON object, for
     * example the "" that optString gives for a missing key, the outer catch ends the method and
     * the SVIP list is never read. Fields read before the throw keep their values.
     */
    public void parseContentText() {
        if (TextUtils.isEmpty(content)) {
            AppLog.error("imsdk-message", "GroupMemberChangeMessage parseContentText: empty text");
            return;
        }

        try {
            JSONObject objContent = new JSONObject(content);
            mUid = objContent.optInt(KEY_UID);
            mOpType = objContent.optInt(KEY_OPTYPE);
            mSubType = objContent.optInt(KEY_SUBTYPE);
            mReserved = objContent.optString(KEY_RESERVED);

            parseTargetUid();
            parseSvipUid();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Example: reserved {"targetUid":[11,12]} adds 11 and then 12. A non-integer entry makes
     * getInt throw, and the uids added before it are kept. A missing array adds nothing.
     */
    private void parseTargetUid() throws JSONException {
        JSONObject obj = new JSONObject(mReserved);
        JSONArray arr = obj.optJSONArray(KEY_TARGET_UID);
        if (arr == null) {
            return;
        }

        for (int i = 0; i < arr.length(); i++) {
            mTargetUidList.add(arr.getInt(i));
        }
    }

    /**
     * Catches its own JSON errors, so a failure here affects only the SVIP list.
     */
    private void parseSvipUid() {
        try {
            if(mReserved == null){
                Log.e(TAG, "reserve is null");
                return;
            }
            JSONObject obj = new JSONObject(mReserved);
            JSONArray arr = obj.optJSONArray(KEY_SVIP_UID);
            if (arr == null) {
                return;
            }
            for (int i = 0; i < arr.length(); i++) {
                mSvipUidList.add(arr.getInt(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

    }

    public int getSubType() {
        return mSubType;
    }

    public int getOpUid() {
        return mUid;
    }

    public int getOpType() {
        return mOpType;
    }

    public List<Integer> getTargetUidList() {
        return mTargetUidList;
    }

    public List<Integer> getSvipUidList() {
        return mSvipUidList;
    }
}
