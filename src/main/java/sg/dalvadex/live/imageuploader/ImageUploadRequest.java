/*
 * Holds the inputs and timing of one image upload: service type, file, cookie bytes, retry count,
 * head-icon flag, extra header map and a listener for progress and results. Every field can be
 * changed through setters. markStartTime and markEndTime record elapsedRealtime readings, and
 * getCostTime and getLogString are derived from them, so both marks must be taken, start first,
 * before those values mean anything.
 */
package sg.dalvadex.live.imageuploader;

import android.os.SystemClock;
import android.text.format.Formatter;

import java.io.File;
import java.util.Map;

import sg.cymeza.voicechat.AppContext2;

public class ImageUploadRequest {

    /**
     * Service type codes; the constructors and setter accept any int without checking it against
     * this list.
     */
    public static final int SERVICE_TYPE_WEBP_THUMB = 1;
    public static final int SERVICE_TYPE_IMAGE_UPLOAD_WITH_THUMB = 2;
    public static final int SERVICE_TYPE_IM_IMAGE_UPLOAD = 3;
    public static final int SERVICE_TYPE_IMAGE_UPLOAD_BACKUP_URL = 4;
    public static final int SERVICE_TYPE_IMAGE_UPLOAD_FACEBOOK_URL = 5;
    public static final int SERVICE_TYPE_IMAGE_UPLOAD_FACEBOOK_BACKUP_URL = 6;

    private int serviceType;
    private File file;
    private byte[] cookie;
    private Listener listener;
    private int retryTimes;
    private boolean isHeadIcon;
    private Map<String, String> extraHead;
    private long startTime;
    private long endTime;


    /**
     * This constructor leaves isHeadIcon false and extraHead null.
     */
    public ImageUploadRequest(int serviceType, File file, byte[] cookie,
                              int retryTimes, Listener listener) {
        this.serviceType = serviceType;
        this.file = file;
        this.cookie = cookie;
        this.retryTimes = retryTimes;
        this.listener = listener;
    }

    public ImageUploadRequest(int serviceType, File file, byte[] cookie,
                              int retryTimes, boolean isHeadIcon,
                              Map<String, String> extraHead, Listener listener) {
        this.serviceType = serviceType;
        this.file = file;
        this.cookie = cookie;
        this.retryTimes = retryTimes;
        this.isHeadIcon = isHeadIcon;
        this.extraHead = extraHead;
        this.listener = listener;
    }

    public byte[] getCookie() {
        return cookie;
    }

    /**
     * Zero when neither mark was taken; for a start of 5000 and an end of 7500 it returns 2500 ms.
     */
    public long getCostTime() {
        return endTime - startTime;
    }

    public Map<String, String> getExtraHead() {
        return extraHead;
    }

    public File getFile() {
        return file;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Cost is in milliseconds, shown divided by 1000 as seconds: 2000 ms gives "2.0 s". Speed is
     * bytes per millisecond: 512000 bytes over 1000 ms gives 512. A zero cost makes the long
     * division throw ArithmeticException, and the file must be non-null.
     */
    public String getLogString() {
        return "upload:" +
                " size=" + Formatter.formatFileSize(AppContext2.getContext(), getFile().length())
                + " time=" + (getCostTime() / 1000.0f) + " s"
                + " speed=" + (getFile().length() / (getCostTime())) + " kB/s";
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean isHeadIcon() {
        return isHeadIcon;
    }

    /**
     * elapsedRealtime counts from boot including deep sleep and does not move when the wall clock
     * is changed, so the measured cost stays consistent.
     */
    public void markEndTime() {
        setEndTime(SystemClock.elapsedRealtime());
    }

    public void markStartTime() {
        setStartTime(SystemClock.elapsedRealtime());
    }

    public void setCookie(byte[] cookie) {
        this.cookie = cookie;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraHead(Map<String, String> extraHead) {
        this.extraHead = extraHead;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setHeadIcon(boolean headIcon) {
        isHeadIcon = headIcon;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Callbacks for one request; progress comes with the previous stage value, and a failure also
     * carries a Throwable.
     */
    public interface Listener {
        /**
         * 进度
         * @param progress         进度
         * @param preProgressStage 上一个进度
         */
        void onProgress(int progress, int preProgressStage);

        /**
         * 上传成功
         * @param errorCode 上传状态码
         * @param onlineUrl 在线地址
         */
        void onSuccess(int errorCode, String onlineUrl);

        /**
         * 上传失败
         * @param errorCode 上传状态码
         * @param onlineUrl 在线地址
         */
        void onFailure(int errorCode, String onlineUrl, Throwable exceptionStage);
    }
}
