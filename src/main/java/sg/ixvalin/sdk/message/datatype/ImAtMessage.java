/*
 * Holds a message of type 40 whose content is split into units, each with text, a flag and a uid,
 * stored as JSON of the form {"l":[{"c":..,"f":..,"u":..}]}. Copying from a database row or
 * another message, or reading a Parcel, reparses content into contentList. setAllContentUnit goes
 * the other way and rewrites content from a new unit list. isContentParse lets getContentList
 * parse lazily when neither path has run. The list is copy-on-write, so iterating it while another
 * thread replaces units does not throw.
 */
package sg.ixvalin.sdk.message.datatype;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AppLog;

public class ImAtMessage extends ImMessage {
    private static final String JSON_KEY_CONTENT_SPLIT_LIST = "l";
    private final List<ContentUnit> contentList = new CopyOnWriteArrayList<>();
    private boolean isContentParse = false;

    public ImAtMessage() {
        super((byte) 40);
    }

    /**
     * 从数据库的一行中拷贝数据
     *
     * @param values 数据库行
     */
    @Override
    public boolean copyFrom(ContentValues values) {
        boolean result = super.copyFrom(values);
        if (result) {
            parseContentText();
        }
        return result;
    }

    /**
     * Turns the current units into content text and marks the list as parsed, since the text and
     * the list now agree.
     */
    private void genContentText() {
        content = genContentJson().toString();
        isContentParse = true;
    }

    /**
     * Clears the list first so repeated parses never duplicate units. Returns false for empty
     * content, for text that is not a JSON object, for a missing "l" array or for a non-object
     * element.
     */
    private boolean parseContentText() {
        contentList.clear();

        if (TextUtils.isEmpty(content)) {
            AppLog.error("imsdk-message", "ImAtMessage parseContentText: empty text");
            return false;
        }

        try {
            JSONObject objContent = new JSONObject(content);
            return parseContentJson(objContent);
        } catch (JSONException e) {
            AppLog.errorWithThrowable("imsdk-message", "ImAtMessage parseContentText: parse failed: ", e);
        }

        return false;
    }

    /**
     * Debug builds throw IllegalArgumentException on a JSON error. Release builds log it and
     * return the object as built so far, possibly without "l".
     */
    public JSONObject genContentJson() {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (ContentUnit contentUnit : contentList) {
                JSONObject obj = ContentUnit.genJSONObject(contentUnit);
                jsonArray.put(obj);
            }
            json.put(JSON_KEY_CONTENT_SPLIT_LIST, jsonArray);
        } catch (JSONException e) {
            if (AppContext2.isDebug) {
                throw new IllegalArgumentException("ImAtMessage genPathJson: compose json failed, " + e);
            } else {
                AppLog.error("imsdk-message", "ImAtMessage genPathJson: compose json failed, " + e);
            }
        }
        return json;
    }

    /**
     * If the last parse failed the flag is still false, so each call tries again to parse the
     * current content.
     */
    public List<ContentUnit> getContentList() {
        if (!isContentParse) {
            parseContentText();
        }
        return this.contentList;
    }

    /**
     * Appends to the list without clearing it. On a non-object element it returns false at once,
     * keeps the units already added and leaves isContentParse false. Example: [{"c":"hi"},5] adds
     * one unit with text "hi", flag 0 and uid 0, then stops.
     */
    public boolean parseContentJson(JSONObject obj) {
        JSONArray jsonArray = obj.optJSONArray(JSON_KEY_CONTENT_SPLIT_LIST);
        if (jsonArray == null) {
            return false;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject eachObj = jsonArray.optJSONObject(i);
            if (eachObj == null) {
                return false;
            }
            ContentUnit contentEntry = new ContentUnit(eachObj);
            this.contentList.add(contentEntry);
        }

        this.isContentParse = true;
        return true;
    }

    /**
     * 设置内容
     */
    public void setAllContentUnit(Collection<? extends ContentUnit> c) {
        // Replaces every unit and at once rewrites content from them, so a later database write or
        // copy sees the new text.
        this.contentList.clear();
        this.contentList.addAll(c);
        // 立马更新数据库Content字段
        genContentText();
        this.isContentParse = true;
    }

    /**
     * 单个内容实体类
     */
    public static final class ContentUnit {
        public final String content;
        public final int flag;
        public final int uid;

        public ContentUnit(JSONObject contentUnitJsonObject) {
            this.content = contentUnitJsonObject.optString("c");
            this.flag = contentUnitJsonObject.optInt("f");
            this.uid = contentUnitJsonObject.optInt("u");
        }

        @Override
        public final String toString() {
            return "ContentUnit{" + "mContent='" + this.content + '\'' + ", mFlag=" + this.flag + ", mUid=" + this.uid + '}';
        }

        /**
         * Leaves out an empty text, a zero flag and a zero uid. The constructor's optString and
         * optInt read these back as "" and 0, so a null text comes back as an empty string.
         */
        public static JSONObject genJSONObject(ContentUnit entry) {
            String content = entry.content;
            JSONObject json = new JSONObject();
            try {
                if (!TextUtils.isEmpty(content)) {
                    json.put("c", content);
                }
                int flag = entry.flag;
                if (flag != 0) {
                    json.put("f", flag);
                }
                int uid = entry.uid;
                if (uid != 0) {
                    json.put("u", uid);
                }
            } catch (JSONException e) {
                if (AppContext2.isDebug) {
                    throw new IllegalArgumentException("ImAtMessage$ContentEntry genJSONObject: compose json failed, ContentUnit = " + entry.toString() + ", e = " + e);
                } else {
                    AppLog.error("imsdk-message", "ImAtMessage$ContentEntry genJSONObject: compose json failed, ContentUnit = " + entry.toString() + ", e = " + e);
                }
            }
            return json;
        }
    }

    public ImAtMessage(Parcel in) {
        super(in);
        // Rebuilds the unit list from the content text that super has just read from the Parcel.
        parseContentText();
    }

    @Override
    public ImAtMessage clone() {
        ImAtMessage message = new ImAtMessage();
        // The copy goes through copyFrom, so its unit list is rebuilt from the content text and
        // not shared with this message.
        message.copyFrom(this);
        return message;
    }

    @Override
    public boolean copyFrom(ImMessage msg) {
        boolean result = super.copyFrom(msg);
        if (result) {
            parseContentText();
        }
        return result;
    }

    public static final Parcelable.Creator<ImAtMessage> CREATOR = new Parcelable.Creator<ImAtMessage>() {
        @Override
        public ImAtMessage createFromParcel(Parcel in) {
            return new ImAtMessage(in);
        }

        @Override
        public ImAtMessage[] newArray(int size) {
            return new ImAtMessage[size];
        }
    };
}
