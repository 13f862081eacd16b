/*
 * Models a video chat message: remote video and thumbnail addresses, duration and frame size go
 * into a content JSON behind the /{rmvideo: prefix, and the local video and thumbnail paths go
 * into a separate path JSON. genContentJson and parseContentJson convert between the fields and
 * the content JSON, and genPathJson and parsePathJson do the same for the paths. Each setter
 * updates its field and then calls genContentText or genPathText, which the superclass handles.
 * Both path getters share one lazy parse guarded by isPathParse, and parcels are rebuilt through
 * CREATOR.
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

public class ImVideoMessage extends ImMultiMediaMessage implements Parcelable {
    private static final long serialVersionUID = 1L;

    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_THUMBNAIL_URL = "thumb";
    private static final String JSON_KEY_DURATION = "duration";
    private static final String JSON_KEY_WIDTH = "w";
    private static final String JSON_KEY_HEIGHT = "h";
    /**
     * These path keys repeat the content keys' strings, but genPathJson writes them into its own
     * new object, so they do not collide.
     */
    private static final String JSON_KEY_VIDEO_PATH = "url";
    private static final String JSON_KEY_THUMBNAIL_PATH = "thumb";

    public static final String CONTENT_PREFIX = "/{rmvideo:";
    public static final String RM_VIDEO = "/{rmvideo";
    
    private String url;
    private String thumbUrl;
    private long duration;
    private String videoPath;
    private String thumbPath;
    private int width;
    private int height;
    /**
     * Shared by both path getters: one parse fills videoPath and thumbPath together.
     */
    private boolean isPathParse;
    
    public ImVideoMessage() {
        // Type byte 4 marks video messages; clone builds its copy through this constructor.
        this((byte) 4);
    }

    public ImVideoMessage(byte type) {
        super(type);
    }
    
    @Override
    public String prefix() {
        return CONTENT_PREFIX;
    }
    
    @Override
    public ImVideoMessage clone() {
        // The copy's typed fields come from copyFrom reparsing the copied texts.
        ImVideoMessage msg = new ImVideoMessage();
        msg.copyFrom(this);
        return msg;
    }

    @Override
    public boolean copyFrom(ImMessage src) {
        boolean ret = super.copyFrom(src);
        // Rebuilds the typed fields from the copied content and path texts only when the copy
        // succeeded.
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
            // A null url or thumbUrl removes its key under Android's org.json, so after a round
            // trip it reads back as an empty string.
            content.put(JSON_KEY_URL, url);
            content.put(JSON_KEY_THUMBNAIL_URL, thumbUrl);
            content.put(JSON_KEY_DURATION, duration);
            content.put(JSON_KEY_WIDTH, width);
            content.put(JSON_KEY_HEIGHT, height);
        } catch (JSONException e) {
            // Debug builds throw; release builds log and return the keys put so far.
            if (AppContext2.DEBUG) {
                throw new IllegalArgumentException("ImVideoMessage genContentJson: compose json failed, " + e);
            }
            YYLog.error("imsdk-message", "ImVideoMessage genContentJson: compose json failed, " + e);
        }
        
        return content;
    }

    @Override
    public void genContentText() {
        super.genContentText();
    }

    @Override
    public boolean parseContentJson(JSONObject json) {
        // Absent keys fall back to empty strings and zeros, for example no duration key gives 0,
        // so parsing always reports success.
        url = json.optString(JSON_KEY_URL);
        thumbUrl = json.optString(JSON_KEY_THUMBNAIL_URL);
        duration = json.optLong(JSON_KEY_DURATION);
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
            // Both paths share one object, so setting one path means passing both to setPath.
            path.put(JSON_KEY_VIDEO_PATH, videoPath);
            path.put(JSON_KEY_THUMBNAIL_PATH, thumbPath);
        } catch (JSONException e) {
            if (AppContext2.DEBUG) {
                throw new IllegalArgumentException("ImVideoMessage genPathJson: compose json failed, " + e);
            }
            YYLog.error("imsdk-message", "ImVideoMessage genPathJson: compose json failed, " + e);
        }
        return path;
    }

    @Override
    public void genPathText() {
        super.genPathText();
    }

    @Override
    public boolean parsePathJson(JSONObject json) {
        // Marked parsed even if the keys are missing, so the getters will not retry.
        isPathParse = true;
        videoPath = json.optString(JSON_KEY_VIDEO_PATH);
        thumbPath = json.optString(JSON_KEY_THUMBNAIL_PATH);
        return true;
    }

    @Override
    public boolean parsePathText() {
        // The flag is set before delegating, so a failed parse is not repeated by the getters.
        isPathParse = true;
        return super.parsePathText();
    }

    public final String getVideoUrl() {
        return url;
    }
    
    public final int getHeight() {
        return height;
    }
    
    public final int getWidth() {
        return width;
    }
    
    public final void setVideoUrl(String url) {
        this.url = url;
        // Each setter regenerates the content on its own: setting url, thumbnail, size and
        // duration one at a time rebuilds the text four times.
        genContentText();
    }
    
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        genContentText();
    }
    
    public final boolean isVideoUploaded() {
        // Checks the video upload only; the thumbnail has its own check, so a video can count as
        // uploaded while its thumbnail does not.
        return !TextUtils.isEmpty(url);
    }
    
    public final void setThumbUrl(String thumb) {
        this.thumbUrl = thumb;
        genContentText();
    }
    
    public final String getThumbUrl() {
        return thumbUrl;
    }
    
    public final boolean isThumbUploaded() {
        return !TextUtils.isEmpty(thumbUrl);
    }
    
    public final void setDuration(long duration) {
        this.duration = duration;
        genContentText();
    }
    
    public final long getDuration() {
        return duration;
    }

    public final String getVideoPath() {
        // Parses the path text on first use; either path getter triggers the shared parse.
        if (!isPathParse) {
            this.parsePathText();
        }
        return videoPath;
    }

    public final String getThumbPath() {
        if (!isPathParse) {
            this.parsePathText();
        }
        return thumbPath;
    }

    public final void setPath(String videoPath, String thumbPath) {
        this.videoPath = videoPath;
        this.thumbPath = thumbPath;
        // Marked parsed so neither getter overwrites these values by parsing the path text.
        isPathParse = true;
        genPathText();
    }

    public static final Parcelable.Creator<ImVideoMessage> CREATOR = new Parcelable.Creator<ImVideoMessage>() {
        @Override
        public ImVideoMessage createFromParcel(Parcel source) {
            return new ImVideoMessage(source);
        }

        @Override
        public ImVideoMessage[] newArray(int size) {
            return new ImVideoMessage[size];
        }
    };

    public ImVideoMessage(Parcel source) {
        // Called by CREATOR; the superclass constructor does all reading from the parcel.
        super(source);
    }
}
