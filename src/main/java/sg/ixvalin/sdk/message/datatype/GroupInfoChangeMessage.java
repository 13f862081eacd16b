/*
 * Decodes a group info change signal (message type 20) whose content is JSON carrying the operator
 * uid, an operation type and a reserved string. copyFrom fills the base message and then runs
 * parseContentText, which reads those three values and hands the reserved text to parseReserved.
 * Only for an update operation is the reserved text read as a JSON object of changed attributes.
 * Each attribute found is stored in its own field, and its key is added to the list that
 * getUpdatedAttr returns.
 */
package sg.ixvalin.sdk.message.datatype;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import sg.cymeza.voicechat.AppLog;

public class GroupInfoChangeMessage extends GroupSignalMessage {
    public static final String TAG = "GroupInfoChangeMessage";

    public static final int CREATE_GROUP_TYPE = 0;
    public static final int DISSOLVE_GROUP_TYPE = 1;
    public static final int UPDATE_GROUP_INFO = 2;
    public static final String KEY_UID = "uid";
    public static final String KEY_OPTYPE = "opType";
    public static final String KEY_RESERVED = "reserved";

    public static final int SILENCE_UNMUTE = 0;
    public static final int SILENCE_MUTE_ALL = 1;

    private int mOpUid;
    private int mOpType;
    private String mReserved;

    private String mGroupName;
    private String mGroupImg;
    private int mSilence;
    private String mNotice;

    private List<String> mUpdateAttrList = new ArrayList<>();

    public GroupInfoChangeMessage() {
        super((byte) 20);
    }

    /**
     * Fields are read in order and errors are only logged, so a value set before a failure stays
     * set. An opType missing from the JSON reads as 0, the create type, and then the reserved text
     * is ignored.
     */
    public void parseContentText() {
        if (TextUtils.isEmpty(content)) {
            AppLog.error("imsdk-message", "GroupInfoChangeMessage parseContentText: empty text");
            return;
        }

        try {
            JSONObject objContent = new JSONObject(content);
            mOpUid = objContent.optInt(KEY_UID);
            mOpType = objContent.optInt(KEY_OPTYPE);
            mReserved = objContent.optString(KEY_RESERVED);
            parseReserved();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Parsing runs only when the base copy reports success, so a failed copy leaves the parsed
     * fields as they were.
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
     * Example: opType 2 with reserved {"name":"A","silent":1} sets the name to "A" and silence to
     * 1, and appends name and then silent to the list. Keys absent from the reserved object leave
     * their fields untouched.
     */
    private void parseReserved() {
        if (TextUtils.isEmpty(mReserved)) {
            return;
        }

        if (mOpType != UPDATE_GROUP_INFO) {
            return;
        }

        try {
            JSONObject objReserved = new JSONObject(mReserved);
            if (objReserved.has("name")) {
                mGroupName = objReserved.optString("name");
                mUpdateAttrList.add("name");
            }
            if (objReserved.has("image")) {
                mGroupImg = objReserved.getString("image");
                mUpdateAttrList.add("image");
            }
            if (objReserved.has("silent")) {
                mSilence = objReserved.optInt("silent");
                mUpdateAttrList.add("silent");
            }
            if (objReserved.has("notice")) {
                mNotice = objReserved.optString("notice");
                mUpdateAttrList.add("notice");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public int getOpType() {
        return mOpType;
    }

    public int getOpUid() {
        return mOpUid;
    }

    public int getSilence() {
        return mSilence;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getNotice() {
        return mNotice;
    }

    public String getGroupImg() {
        return mGroupImg;
    }

    /**
     * Returns the same int as getSilence; compare it with SILENCE_UNMUTE or SILENCE_MUTE_ALL
     * instead of treating it as a boolean.
     */
    public int isSilence() {
        return mSilence;
    }

    /**
     * Returns the live list that parseReserved appends to.
     */
    public List<String> getUpdatedAttr() {
        return mUpdateAttrList;
    }

}
