/*
 * Models a voice chat message: the remote audio address, duration and an md5 string go into a
 * content JSON behind the /{rmvoice: prefix, and the local file path goes into a separate path
 * JSON. genContentJson and parseContentJson convert between the fields and the content JSON, and
 * genPathJson and parsePathJson do the same for the path. Every setter changes its fields and then
 * calls genContentText or genPathText, which the superclass handles. The path is parsed lazily on
 * first getPath, tracked by isPathParse, and parcels are rebuilt through CREATOR.
 */
package sg.ixvalin.sdk.message.datatype;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.YYLog;

public class ImVoiceMessage extends ImMultiMediaMessage implements Parcelable {
    private static final long serialVersionUID = 1L;

    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_DURATION = "duration";
    private static final String JSON_KEY_MD5 = "md5";
    /**
     * Same string as JSON_KEY_URL, but it goes into the separate object built by genPathJson.
     */
    private static final String JSON_KEY_PATH = "url";

    public static final String CONTENT_PREFIX = "/{rmvoice:";
    public static final String RM_VOICE = "/{rmvoice";
    
    private String url;
    private long duration;
    /**
     * Starts as an empty string rather than null, so the content JSON carries an md5 key even
     * before one is set.
     */
    private String md5 = "";
    private String path;
    private boolean isPathParse;
    
    public ImVoiceMessage() {
        // Type byte 3 marks voice messages; unlike the picture and video classes, there is no
        // constructor taking another type byte.
        super((byte) 3);
    }
    
    @Override
    public String prefix() {
        return CONTENT_PREFIX;
    }
    
    @Override
    public ImVoiceMessage clone() {
        // The copy's typed fields come from copyFrom reparsing the copied texts.
        ImVoiceMessage msg = new ImVoiceMessage();
        msg.copyFrom(this);
        return msg;
    }
    
    @Override
    public boolean copyFrom(ImMessage src) {
        boolean ret = super.copyFrom(src);
        // Rebuilds the typed fields from the copied texts only when the superclass copy succeeded.
        if (ret) {
            this.parseContentText();
            this.parsePathText();
        }

        return ret;
    }
    
    @Override
    public boolean copyFrom(ContentValues values) {
        boolean ret = super.copyFrom(values);
        // Same reparse as the ImMessage overload, for a message loaded from ContentValues.
        if (ret) {
            this.parseContentText();
            this.parsePathText();
        }
        return ret;
    }
    
    @Override
    public JSONObject genContentJson() {
        JSONObject content = new JSONObject();
        try {
            // A null url removes the key under Android's org.json, while the md5 default of an
            // empty string is written as is.
            content.put(JSON_KEY_URL, url);
            content.put(JSON_KEY_DURATION, duration);
            content.put(JSON_KEY_MD5, md5);
        } catch (JSONException e) {
            if (AppContext2.DEBUG) {
                throw new IllegalArgumentException("ImVoiceMessage genContentJson: compose json failed, " + e);
            }

            YYLog.error("imsdk-message", "ImVoiceMessage genContentJson: compose json failed, " + e);
        }

        return content;
    }

    @Override
    public void genContentText() {
        super.genContentText();
    }
    
    @Override
    public boolean parseContentJson(JSONObject json) {
        url = json.optString(JSON_KEY_URL);
        duration = json.optLong(JSON_KEY_DURATION);
        // A missing md5 key yields an empty string, which matches the field's initial value.
        md5 = json.optString(JSON_KEY_MD5);
        
        return true;
    }

    @Override
    public boolean parseContentText() {
        return super.parseContentText();
    }
    
    @Override
    public JSONObject genPathJson() {
        JSONObject path = new JSONObject();
        try {
            path.put(JSON_KEY_PATH, this.path);
        } catch (JSONException e) {
            if (AppContext2.DEBUG) {
                throw new IllegalArgumentException("ImVoiceMessage genPathJson: compose json failed, " + e);
            }
            YYLog.error("imsdk-message", "ImVoiceMessage genPathJson: compose json failed, " + e);
        }
        return path;
    }

    @Override
    public void genPathText() {
        super.genPathText();
    }

    @Override
    public boolean parsePathJson(JSONObject json) {
        // Marked parsed even when the key is absent, leaving an empty path with no later retry.
        isPathParse = true;
        path = json.optString(JSON_KEY_PATH);
        return true;
    }

    @Override
    public boolean parsePathText() {
        // The flag is set before delegating, so getPath does not repeat a failed parse.
        isPathParse = true;
        return super.parsePathText();
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
        genContentText();
    }
    
    public final void setUrlAndMd5(String url, String md5) {
        this.url = url;
        // Both fields change before the single regeneration of the content text.
        this.md5 = md5;
        genContentText();
    }
    
    public final void setDuration(long duration) {
        this.duration = duration;
        genContentText();
    }
    
    public final long getDuration() {
        return duration;
    }
    
    public final String getPath() {
        // First call parses the stored path text; later calls return the cached field.
        if (!isPathParse) {
            this.parsePathText();
        }
        return path;
    }
    
    public final void setPath(String path) {
        this.path = path;
        // Marked parsed so getPath returns this value without parsing the path text.
        isPathParse = true;
        genPathText();
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
        genContentText();
    }

    public final String getMd5() {
        return md5;
    }
    
    public final boolean isUploaded() {
        // Only the remote address decides this; duration and md5 are not checked.
        return !TextUtils.isEmpty(url);
    }
    
    public static final Parcelable.Creator<ImVoiceMessage> CREATOR = new Parcelable.Creator<ImVoiceMessage>() {
        @Override
        public ImVoiceMessage createFromParcel(Parcel source) {
            return new ImVoiceMessage(source);
        }

        @Override
        public ImVoiceMessage[] newArray(int size) {
            return new ImVoiceMessage[size];
        }
    };

    public ImVoiceMessage(Parcel source) {
        // Called by CREATOR; the superclass constructor does all reading from the parcel.
        super(source);
    }
}
