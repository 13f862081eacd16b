/*
 * Models a picture chat message: remote image and thumbnail addresses plus pixel width and height
 * go into a content JSON behind the /{rmpicture: prefix, and the local file path goes into a
 * separate path JSON. genContentJson and parseContentJson convert between the fields and the
 * content JSON, and genPathJson and parsePathJson do the same for the path. Every setter changes
 * its fields first and then calls genContentText or genPathText, which the superclass handles, so
 * the stored text follows the fields. The path is parsed lazily under the isPathParse flag, and
 * parcels are rebuilt through CREATOR.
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

public class ImPictureMessage extends ImMultiMediaMessage implements Parcelable {
    private static final long serialVersionUID = 1L;

    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_THUMB_URL = "url_t";
    private static final String JSON_KEY_WIDTH = "w";
    private static final String JSON_KEY_HEIGHT = "h";
    /**
     * Same key string as JSON_KEY_URL, but genPathJson writes it into its own new object, so it
     * never clashes with the content url.
     */
    private static final String JSON_KEY_PATH = "url";

    public static final String CONTENT_PREFIX = "/{rmpicture:";
    public static final String RM_PICTURE = "/{rmpicture";

    private String url;
    private String thumbUrl;
    private String path;
    /**
     * True once the path text has been parsed or the path set directly, so getPath stops calling
     * parsePathText.
     */
    private boolean isPathParse;
    public ImPictureMessage() {
        // Type byte 2 marks picture messages; clone builds its copy through this constructor.
        this((byte) 2);
    }

    public ImPictureMessage(byte type) {
        super(type);
    }


    private int width;
    private int height;
    
    @Override
    public String prefix() {
        return CONTENT_PREFIX;
    }
    
    @Override
    public ImPictureMessage clone() {
        // The copy gets its typed fields by copyFrom reparsing the copied text, not by copying
        // fields one by one.
        ImPictureMessage msg = new ImPictureMessage();
        msg.copyFrom(this);
        return msg;
    }
    
    @Override
    public boolean copyFrom(ImMessage src) {
        boolean ret = super.copyFrom(src);
        // Typed fields are rebuilt from the copied content and path texts only on a successful
        // copy; a failed copy leaves them unchanged.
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
            // With Android's org.json a null value removes the key instead of storing it, so a
            // null url comes back from parseContentJson as an empty string.
            content.put(JSON_KEY_URL, url);
            content.put(JSON_KEY_THUMB_URL, thumbUrl);
            content.put(JSON_KEY_WIDTH, width);
            content.put(JSON_KEY_HEIGHT, height);
        } catch (JSONException e) {
            // Debug builds throw; release builds log and return whatever keys were put before the
            // failure.
            if (AppContext2.DEBUG) {
                throw new IllegalArgumentException("ImPictureMessage genJsonContent: compose json failed, " + e);
            }
            
            YYLog.error("imsdk-message", "ImPictureMessage genJsonContent: compose json failed, " + e);
        }
        return content;
    }

    @Override
    public void genContentText() {
        super.genContentText();
    }
    
    @Override
    public boolean parseContentJson(JSONObject json) {
        // Missing keys give defaults rather than errors: no w key yields width 0 and no url key
        // yields an empty string, so this always returns true.
        url = json.optString(JSON_KEY_URL);
        thumbUrl = json.optString(JSON_KEY_THUMB_URL);
        width = json.optInt(JSON_KEY_WIDTH);
        height = json.optInt(JSON_KEY_HEIGHT);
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
                throw new IllegalArgumentException("ImPictureMessage genPathJson: compose json failed, " + e);
            }

            YYLog.error("imsdk-message", "ImPictureMessage genPathJson: compose json failed, " + e);
        }
        return path;
    }

    @Override
    public void genPathText() {
        super.genPathText();
    }

    @Override
    public boolean parsePathJson(JSONObject json) {
        // Marked parsed even when the key is absent, leaving path as an empty string with no later
        // retry from getPath.
        isPathParse = true;
        path = json.optString(JSON_KEY_PATH);
        return true;
    }

    @Override
    public boolean parsePathText() {
        // Set before delegating, so a failed parse still counts as done and getPath will not call
        // it again.
        isPathParse = true;
        return super.parsePathText();
    }
    
    public final String getUrl() {
        return url;
    }
    
    public final int getHeight() {
        return height;
    }
    
    public final int getWidth() {
        return width;
    }
    
    public final void setUrlAndThumb(String url, String thumb) {
        this.url = url;
        this.thumbUrl = thumb;
        // Both addresses change before the single regeneration of the content text.
        genContentText();
    }
    
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        genContentText();
    }
    
    public final String getThumbUrl() {
        return thumbUrl;
    }
    
    public final boolean isUploaded() {
        // Needs both remote addresses: url set but thumbUrl still empty gives false.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(thumbUrl);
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
        // Marked parsed so getPath returns this value directly without parsing the path text.
        isPathParse = true;
        genPathText();
    }
    
    public static final Parcelable.Creator<ImPictureMessage> CREATOR = new Parcelable.Creator<ImPictureMessage>() {
        @Override
        public ImPictureMessage createFromParcel(Parcel source) {
            return new ImPictureMessage(source);
        }

        @Override
        public ImPictureMessage[] newArray(int size) {
            return new ImPictureMessage[size];
        }
    };

    public ImPictureMessage(Parcel source) {
        // Called by CREATOR; the superclass constructor does all reading from the parcel.
        super(source);
    }

}
