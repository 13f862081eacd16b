/*
 * Holds upload endpoints and media types, all computed once when the class loads. The static
 * initializer reads hosts and full URLs from UrlConfigProxy.INSTANCE.delegate, so that delegate
 * must be ready before any field here is touched. The three upload URLs on the main host, and the
 * backup URL on the backup host, end with an empty cookie= query parameter. encodeBase64 gives a
 * single-line Base64 string, or an empty string for null.
 */
package sg.cymeza.voicechat;

import okhttp3.MediaType;
import android.util.Base64;

public final class UploadConfig {
    public static final String FILE_UPLOAD_URL;
    public static final String FACEBOOK_UPLOAD_URL;
    public static final String FBS_UPLOAD_URL;
    public static final String OAT_UPLOAD_URL;

    public static final String BACKUP_UPLOAD_URL;
    public static final String WEBP_THUMB_URL;
    public static final Object HOLDER;

    /** Tag of every image upload request, so pending uploads can be found by it. */
    public static final String UPLOAD_TAG = "image_upload";
    public static final String FACEBOOK_BACKUP_URL;
    public static final MediaType JPEG_TYPE;
    public static final MediaType WEBP_TYPE;

    /** The app id sent as the "proxy-appid" header of the upload proxy. */
    public static final String appId;

    /** The BFS bucket endpoint and the headers every upload sends, set by the startup upload setup. */
    public static volatile String bucketUrl = "";
    /**
     * A concurrent map, so headers can be read and written from different threads without extra
     * locking.
     */
    public static final java.util.concurrent.ConcurrentHashMap<String, String> uploadHeaders = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        MediaType.parse("application/json");
        JPEG_TYPE = MediaType.parse("image/jpeg");
        MediaType.parse("video/mp4");

        WEBP_TYPE = MediaType.parse("image/webp");
        UrlConfigProxy c = UrlConfigProxy.INSTANCE;

        String imageUploadDomain = c.delegate.getResourceUploadHostDomain();
        // All three main URLs use one domain read once from the delegate and differ only in the
        // PHP script.
        FBS_UPLOAD_URL = StringConcat.concat("https://", imageUploadDomain, "/FileUploadDownload/upload_fbs2.php?cookie=").toString();
        OAT_UPLOAD_URL = StringConcat.concat("https://", imageUploadDomain, "/FileUploadDownload/upload_oat.php?cookie=").toString();

        FILE_UPLOAD_URL = StringConcat.concat("https://", imageUploadDomain, "/FileUploadDownload/upload_file.php?cookie=").toString();
        UrlProvider urlConfig = c.delegate;
        WEBP_THUMB_URL = urlConfig.getWebpThumbUrl();

        BACKUP_UPLOAD_URL = StringConcat.concat("https://", urlConfig.getImageUploadBackupHost(), "/FileUploadDownload/upload_fbs2.php?cookie=").toString();
        // The Facebook URLs and the WebP thumb URL are taken whole from the delegate, not built
        // from a host.
        FACEBOOK_UPLOAD_URL = urlConfig.getImageUploadFaceBookUrl();

        FACEBOOK_BACKUP_URL = urlConfig.getImageUploadFaceBookBackupUrl();
        HOLDER = new Object();
        appId = AppInfo2.appId();
    }

    public static String encodeBase64(byte[] data) {
        if (data != null) {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
            return Base64.encodeToString(data, 2);
        }
        return "";
    }
}
