/*
 * Describes a file message (type 30) that keeps two JSON texts. Content holds the remote url, size
 * and file name, and a separate path text holds the local path under the key "url". Copying from a
 * database row or another message parses both texts, and each setter writes its field and then
 * calls genContentText or genPathText. The path is parsed lazily: isPathParse records whether path
 * already reflects the path text or a newer setPath value.
 */
package sg.ixvalin.sdk.message.datatype;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AppLog;

public class ImFileMessage extends ImMultiMediaMessage {
    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_SIZE = "size";
    private static final String JSON_KEY_FILE_NAME = "name";

    private String url;
    private String name;
    private long size;

    /**
     * Same key string as JSON_KEY_URL, but it is used only inside the path JSON, so it does not
     * clash with the url in the content.
     */
    private static final String JSON_KEY_PATH = "url";
    private String path;
    private boolean isPathParse = false;

    /**
     * 创建一个文件消息空对象，必须通过setXXX()完成数据填充
     */
    public ImFileMessage() {
        super((byte) 30);
    }

    /**
     * 从数据库的一行中拷贝数据
     *
     * @param values 数据库行
     */
    @Override
    public boolean copyFrom(ContentValues values) {
        // Content is parsed before path, the same order as copyFrom(ImMessage).
        boolean result = super.copyFrom(values);
        if (result) {
            parseContentText();
            parsePathText();
        }
        return result;
    }

    @Override
    public JSONObject genContentJson() {
        JSONObject ret = new JSONObject();

        try {
            ret.put(JSON_KEY_URL, url);
            ret.put(JSON_KEY_SIZE, size);
            ret.put(JSON_KEY_FILE_NAME, name);
        } catch (JSONException e) {
            // Debug builds throw on a JSON error; release builds log it and return whatever keys
            // were put before the failure.
            if (AppContext2.isDebug) {
                throw new IllegalArgumentException("ImFileMessage genContentJson: compose json failed, " + e);
            } else {
                AppLog.error("imsdk-message", "ImFileMessage genContentJson: compose json failed, " + e);
            }
        }

        return ret;
    }

    @Override
    public boolean parseContentJson(JSONObject object) {
        // Missing keys give "" and 0, so content without a url makes isUploaded false. Always
        // returns true.
        url = object.optString(JSON_KEY_URL);
        size = object.optLong(JSON_KEY_SIZE);
        name = object.optString(JSON_KEY_FILE_NAME);
        return true;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        // Each setter calls genContentText, so setting url, size and name makes three such calls.
        this.url = url;
        genContentText();
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
        genContentText();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
        genContentText();
    }

    public final boolean isUploaded() {
        // True once a non-empty remote url is present.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public JSONObject genPathJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put(JSON_KEY_PATH, path);
        } catch (JSONException e) {
            if (AppContext2.isDebug) {
                throw new IllegalArgumentException("ImFileMessage genPathJson: compose json failed, " + e);
            } else {
                AppLog.error("imsdk-message", "ImFileMessage genPathJson: compose json failed, " + e);
            }
        }

        return ret;
    }

    @Override
    public void genPathText() {
        super.genPathText();
    }

    @Override
    public boolean parsePathJson(JSONObject object) {
        this.isPathParse = true;
        path = object.optString(JSON_KEY_PATH);
        return true;
    }

    @Override
    public boolean parsePathText() {
        // The flag is set before delegating, so getPath will not retry even when this parse fails.
        this.isPathParse = true;
        return super.parsePathText();
    }

    public final String getPath() {
        // Parses the path text only on the first call that finds the flag unset.
        if (!isPathParse) {
            parsePathText();
        }
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
        // Marking the path as parsed keeps a later getPath from replacing the new value by
        // reparsing the path text.
        this.isPathParse = true;
        genPathText();
    }

    public ImFileMessage(Parcel in) {
        // Nothing is parsed here, so path stays unread until getPath or copyFrom runs.
        super(in);
    }

    public static final Parcelable.Creator<ImFileMessage> CREATOR = new Parcelable.Creator<ImFileMessage>() {
        @Override
        public ImFileMessage createFromParcel(Parcel in) {
            return new ImFileMessage(in);
        }

        @Override
        public ImFileMessage[] newArray(int size) {
            return new ImFileMessage[size];
        }
    };

    @Override
    public ImFileMessage clone() {
        ImFileMessage message = new ImFileMessage();
        // The copy goes through copyFrom, so its fields are parsed again from the copied texts.
        message.copyFrom(this);
        return message;
    }

    @Override
    public boolean copyFrom(ImMessage msg) {
        boolean result = super.copyFrom(msg);
        if (result) {
            parseContentText();
            parsePathText();
        }
        return result;
    }
}
