/*
 * Describes one gift animation. parseGiftList and parseGift build items from a JSON list, choosing
 * an HEVC or a plain MP4 download, and updatePackageError then checks the unpacked files on disk.
 * loadResources reads p.json from the gift directory for the frame count and sizes, then picks the
 * animation file, filling the mutable fields that later code reads. packageError stays 1 until a
 * package loads.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.cymeza.voicechat.common.FileUtils;
import sg.dalvadex.live.gift.BlastGiftHelper;

public final class BlastGiftAnimItem {
    public String webpFilePath;
    /**
     * Holds the download type whose directory passed loadResources: 4 for the HEVC package, 2 for
     * the plain MP4 one.
     */
    public int useType;
    /**
     * Despite its name, this holds the webp file when animated.webp exists.
     */
    public File mp4File;
    public File activeFile;
    public File effectMp3File;
    public File tagPngFile;
    public File advanceWebpFile;
    public File flyIconPngFile;
    public double pHeight;
    public double pWidth;
    public int height;
    public int width;
    public int frame;
    /**
     * Starts at 1 and becomes 0 only when updatePackageError finds a loadable package.
     */
    public int packageError = 1;
    public final int giftId;
    public final String downloadUrl;
    public final int mp4Version;
    public final int hevcMp4Version;
    /**
     * Set to 4 when parseGift chose the H265 URL, and to 2 when it chose the plain MP4 URL.
     */
    public final int downloadType;

    public BlastGiftAnimItem(int giftId, int mp4Version, int hevcMp4Version, int downloadType, String url) {
        this.giftId = giftId;
        this.downloadUrl = url;
        this.mp4Version = mp4Version;
        this.hevcMp4Version = hevcMp4Version;
        this.downloadType = downloadType;
    }

    public static BlastGiftAnimItem parseGift(JSONObject json) {
        try {
            int giftId = json.optInt("gift_id");
            int mp4Version = json.optInt("mp4Version");
            int hevcVersion = json.optInt("mp4H265Version");
            String mp4Url = json.optString("mp4");
            String mp4H265Url = json.optString("mp4H265");
            int downloadType;
            String downloadUrl;
            // The HEVC download is taken only when its URL is non-empty and the device reports
            // HEVC support. Otherwise type 2 uses the mp4 field, which optString turns into an
            // empty string when it is missing.
            if (!TextUtils.isEmpty(mp4H265Url) && DecoderCodecReporter.supportHevc.getValue()) {
                downloadType = 4;
                downloadUrl = mp4H265Url;
            } else {
                downloadType = 2;
                downloadUrl = mp4Url;
            }
            return new BlastGiftAnimItem(giftId, mp4Version, hevcVersion, downloadType, downloadUrl);
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<BlastGiftAnimItem> parseGiftList(String gifts) {
        ArrayList<BlastGiftAnimItem> config = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(gifts);
            JSONArray array = json.getJSONArray("gifts");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                BlastGiftAnimItem item = BlastGiftAnimItem.parseGift(array.getJSONObject(i));
                if (item != null) {
                    config.add(item);
                }
            }
        } catch (Exception e) {
        }
        // This line is also reached after any exception, such as a malformed string or a missing
        // gifts array, and returns the items parsed so far, possibly none.
        return config;
    }

    @Override
    public final String toString() {
        return "BlastGiftAnimItem{" +
                "mFrame=" + frame +
                ", mWidth=" + width +
                ", mHeight=" + height +
                ", mPWidth=" + pWidth +
                ", mPHeight=" + pHeight +
                ", packageError=" + packageError +
                ", mGiftId=" + giftId +
                ", mMp4Version=" + mp4Version +
                ", mHevcMp4Version=" + hevcMp4Version +
                ", mDownloadUrl='" + downloadUrl + '\'' +
                ", mDownloadType=" + downloadType +
                ", mUseType=" + useType +
                ", mWebpFilePath='" + webpFilePath + '\'' +
                ", mMp4File=" + mp4File +
                '}';
    }

    public final boolean isPackageOk() {
        return packageError != 0;
    }

    // Tries the HEVC package first, then the plain MP4 one
    public final void updatePackageError() {
        int resultCode = 0;
        int downloadType = 4;
        if (this.loadResources(downloadType)) {
            resultCode = 1;
        }
        if (resultCode == 0 && this.loadResources(2)) {
            resultCode = 1;
        }
        // Flips the result: a package found (1) gives packageError 0, and none found (0) gives 1.
        packageError = resultCode ^ 1;
    }

    public final boolean loadResources(int downloadType) {
        File giftDir = BlastGiftHelper.getGiftDir(this.giftId, downloadType);
        // Each early return leaves fields from earlier steps as they were; only the empty-p.json
        // case also sets packageError.
        if (!giftDir.exists()) {
            return false;
        } else {
            File pJson = new File(giftDir, "p.json");
            if (!pJson.exists()) {
                LogFacade.error("BlastGiftItem", "init: p.json not exits");
                return false;
            } else {
                String jsonString = FileUtils.readText(pJson);
                if (TextUtils.isEmpty(jsonString)) {
                    this.packageError = 1;
                    return false;
                } else {
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        // These fields are written before the animation files are checked, so a
                        // call that later returns false still leaves them updated. A missing
                        // pwidth or pheight gives NaN.
                        this.frame = json.optInt("frame");
                        this.width = json.optInt("width");
                        this.height = json.optInt("height");
                        this.pWidth = json.optDouble("pwidth");
                        this.pHeight = json.optDouble("pheight");
                        // Overwrites the raw p.json width and height with the values
                        // ScreenUtils.dpToPx returns for them.
                        this.width = ScreenUtils.dpToPx(width);
                        this.height = ScreenUtils.dpToPx(height);
                    } catch (Exception e) {
                        LogFacade.error("BlastGiftItem", "parse pJson error giftId=" + giftId, e);
                        // The toast text includes the gift id, and the method returns false
                        // without checking the animation files.
                        ToastUtils.showToast(Toast.LENGTH_SHORT, "\u793c\u7269" + giftId + "\u7206\u5c4f\u8d44\u6e90\u914d\u7f6e\u9519\u8bef");
                        return false;
                    }

                    File mp4File = new File(giftDir, "animated.mp4");
                    File webpFile = new File(giftDir, "animated.webp");
                    boolean mp4Exists = mp4File.exists();
                    boolean webpExists = webpFile.exists();
                    // A package needs at least one of animated.mp4 or animated.webp.
                    if (!mp4Exists && !webpExists) {
                        return false;
                    } else {
                        this.useType = downloadType;
                        if (mp4Exists) {
                            this.activeFile = mp4File;
                            this.mp4File = mp4File;
                        }

                        // This is checked after the MP4, so when both files exist the webp file
                        // wins for activeFile and mp4File.
                        if (webpExists) {
                            this.activeFile = webpFile;
                            this.mp4File = webpFile;
                            this.webpFilePath = webpFile.toURI().toString();
                        }

                        // Only the HEVC package gets an effect.mp3 reference, and the code does
                        // not check that the file exists.
                        if (downloadType == 4) {
                            this.effectMp3File = new File(giftDir, "effect.mp3");
                        }

                        new File(giftDir, "aim.webp");
                        new File(giftDir, "hit.webp");
                        // These paths are recorded whether or not the files exist.
                        this.tagPngFile = new File(giftDir, "tag.png");
                        this.advanceWebpFile = new File(giftDir, "advance.webp");
                        this.flyIconPngFile = new File(giftDir, "flyicon.png");
                        return true;
                    }
                }
            }
        }
    }
}
