package sg.cymeza.voicechat;

import android.util.Base64;

/**
 * The endpoints are built once at class load. Later changes behind UrlConfigProxy do not reach
 * these constants.
 */
public final class UploadConfig {
    public static final String FILE_UPLOAD_URL;
    public static final String FACEBOOK_UPLOAD_URL;
    public static final String FBS_UPLOAD_URL;
    public static final String OAT_UPLOAD_URL;

    public static final String BACKUP_UPLOAD_URL;
    public static final String WEBP_THUMB_URL;
    public static final Object HOLDER;
    public static final String FACEBOOK_BACKUP_URL;
    public static final y47 JPEG_TYPE;
    public static final y47 WEBP_TYPE;

    static {
        // The results of these x calls are discarded; only the JPEG and WebP values are kept.
        y47.x("application/json");
        JPEG_TYPE = y47.x("image/jpeg");
        y47.x("video/mp4");

        WEBP_TYPE = y47.x("image/webp");
        UrlConfigProxy c = UrlConfigProxy.INSTANCE;

        String imageUploadDomain = c.delegate.getResourceUploadHostDomain();
        // Each URL ends with an empty cookie= parameter, ready to have its value appended.
        FBS_UPLOAD_URL = StringConcat.concat("https://", imageUploadDomain, "/FileUploadDownload/upload_fbs2.php?cookie=");
        OAT_UPLOAD_URL = StringConcat.concat("https://", imageUploadDomain, "/FileUploadDownload/upload_oat.php?cookie=");

        FILE_UPLOAD_URL = StringConcat.concat("https://", imageUploadDomain, "/FileUploadDownload/upload_file.php?cookie=");
        UrlProvider urlConfig = c.delegate;
        WEBP_THUMB_URL = urlConfig.getWebpThumbUrl();

        BACKUP_UPLOAD_URL = StringConcat.concat("https://", urlConfig.getImageUploadBackupHost(), "/FileUploadDownload/upload_fbs2.php?cookie=");
        FACEBOOK_UPLOAD_URL = urlConfig.getImageUploadFaceBookUrl();

        FACEBOOK_BACKUP_URL = urlConfig.getImageUploadFaceBookBackupUrl();
        HOLDER = new Object();
    }

    public static String encodeBase64(byte[] data) {
        if (data != null) {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. Null input gives an
            // empty string.
            return Base64.encodeToString(data, 2);
        }
        return "";
    }
}
