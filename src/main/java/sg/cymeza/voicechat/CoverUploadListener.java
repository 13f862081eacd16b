/*
 * Receives the result of a cover image upload on behalf of a RoomCoverController. On success it
 * parses the returned URLs, builds a JSON cover entry, and passes it under "user_cover" to
 * UserReportManager2.impeachUser with a CoverUpdateCallback. On failure it only logs. Both paths
 * end with RoomCoverController.finishUpload, called with the type code and path, so the controller
 * learns that the upload ended whatever the outcome. Progress updates are ignored.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.imageuploader.ImageUploadRequest;

public final class CoverUploadListener implements ImageUploadRequest.Listener {
    public final File imgFile;
    public final String lastModifiedTime;
    public final RoomCoverController owner;
    public final String path;
    public final int typeCode;

    public CoverUploadListener(RoomCoverController owner, String path, String lastModifiedTime, File imgFile) {
        this.owner = owner;
        this.path = path;
        // typeCode is always 0 here and is only written into the logs and passed to finishUpload.
        this.typeCode = 0;
        this.lastModifiedTime = lastModifiedTime;
        this.imgFile = imgFile;
    }

    @Override
    public void onSuccess(int resCode, String res) {
        String format = "uploadCoverPhoto-onSuccess resultCode:" + resCode + ", result:" + res + "||path=" + this.path + "||typeCode=" + this.typeCode + "||uploadCover-lastModified-time1=" + this.lastModifiedTime + "||imgFile-onSuccess-lastModified-time2=" + StorageFormat.formatTime(this.imgFile.lastModified());
        YYLog.info("RoomCoverUtils", format);
        RoomCoverController controller = this.owner;
        LogFacade.debug("RoomCoverUtils", "upload cover res:" + resCode + ", result:" + res);
        SparseArray<String> urls = UrlUtils2.parseImageUrls(res);
        // The URLs under keys 1, 2 and 3 must all be non-empty; otherwise nothing is sent or
        // unregistered, and only finishUpload runs.
        if (!TextUtils.isEmpty(urls.get(2)) && !TextUtils.isEmpty(urls.get(3)) && !TextUtils.isEmpty(urls.get(1))) {
            // Key 4 is preferred and key 1 is the fallback; for example, if key 4 is empty and key
            // 1 holds a URL, that URL fills all three cover fields.
            String mMdwUrl = urls.get(4);
            if (TextUtils.isEmpty(mMdwUrl)) {
                mMdwUrl = urls.get(1);
            }
            String coverUrl = mMdwUrl;
            JSONObject cover = new JSONObject();
            String coverJson = null;
            try {
                cover.put("cover_l", coverUrl);
                cover.put("cover_m", coverUrl);
                cover.put("cover_webp", coverUrl);
                coverJson = cover.toString();
            } catch (JSONException e) {
                // coverJson stays null and the profile update is skipped
            }
            if (!TextUtils.isEmpty(coverJson)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_cover", coverJson);
                try {
                    // the report call can throw YYServiceUnboundException without declaring it
                    if (false) {
                        throw (YYServiceUnboundException) null;
                    }
                    // The same URL is passed three times, matching the three identical cover
                    // fields in the JSON.
                    UserReportManager2.impeachUser(map, new CoverUpdateCallback(controller, coverUrl, coverUrl, coverUrl));
                } catch (YYServiceUnboundException e) {
                    YYLog.error("RoomCoverUtils", "YYServiceUnboundException");
                }
            }
            // These two calls run whenever the three URLs were present, even if the JSON could not
            // be built or the report call threw.
            AppUtils.reportError("uploadHeadIconWithThumb.ProfileSetting");
            HttpUploadStatCollector.unregister(this.path);
        }
        RoomCoverController.finishUpload(controller, this.typeCode, this.path);
    }

    @Override
    public void onFailure(int resCode, String res, Throwable t) {
        String format = "uploadCoverPhoto onFailure:" + resCode + ", result:" + res + "||path=" + this.path + "||typeCode=" + this.typeCode + "||uploadCover-lastModified-time1=" + this.lastModifiedTime + "||imgFile-lastModified-time2=" + StorageFormat.formatTime(this.imgFile.lastModified());
        YYLog.info("RoomCoverUtils", format);
        RoomCoverController controller = this.owner;
        YYLog.error("RoomCoverUtils", "upload headicon error:" + resCode + ", result:" + res + ", t:" + t);
        RoomCoverController.finishUpload(controller, this.typeCode, this.path);
    }

    @Override
    public void onProgress(int current, int total) {
    }
}
