/*
 * Handles the outcome of one log upload and decides on retries. A failure with retries left
 * re-runs LogUploader.uploadLogFile after 2000 ms with one fewer retry. With none left, upload
 * types 2 and 3 hand the listener to an UploadRetryTask after 4000 ms. Any other type deletes the
 * log file and passes the failure to the outer result callback. The listener must be a
 * CrashLogUploader.UploadCallback, and its outer resultCallback, when set, an UploadRetryCallback,
 * since both are cast without checks.
 */
package sg.cymeza.voicechat;

public final class UploadRetryCallback implements LogUploader.LogMarker {

    public final LogUploader.UploadListener parentCallback;
    public final int retryCount;
    public final int uploadType;
    public final String logPath;
    public final String uploadUrl;
    public final String appVersion;
    public final String deviceId;

    public UploadRetryCallback(int uploadType, int retryCount, String logPath, String uploadUrl, String appVersion, String deviceId, LogUploader.UploadListener parentCallback) {
        this.parentCallback = parentCallback;
        this.uploadType = uploadType;
        this.retryCount = retryCount;
        this.logPath = logPath;
        this.uploadUrl = uploadUrl;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    /**
     * Does nothing without a listener; otherwise logs the upload type, deletes the listener's log
     * file and forwards code and message to the outer result callback when one is set.
     */
    public final void onUploadSuccess(int code, String message) {
        LogUploader.UploadListener listener = this.parentCallback;
        if (listener != null) {
            CrashLogUploader.UploadCallback callback = (CrashLogUploader.UploadCallback) listener;
            LogFacade.info("crash_log_uploader", "uploadSuccess,uploadType:" + this.uploadType);
            LogUploader.deleteFile(callback.logFile);
            LogUploader.LogMarker outerCallback = callback.outer.resultCallback;
            if (outerCallback != null) {
                ((UploadRetryCallback) outerCallback).onUploadSuccess(code, message);
            }
        }
    }

    public final void onUploadFailure(int code, String message, Throwable error) {
        // Example: retryCount 2 schedules uploadLogFile with 1 after 2000 ms, passing the other
        // six values and the same listener unchanged.
        if (this.retryCount > 0) {
            TaskExecutor.postDelayed(2000L, new Runnable() {
                @Override
                public final void run() {
                    LogUploader.uploadLogFile(retryCount - 1, uploadType, logPath, uploadUrl, appVersion, deviceId, parentCallback);
                }
            });
        } else {
            LogUploader.UploadListener listener = this.parentCallback;
            if (listener != null) {
                CrashLogUploader.UploadCallback callback = (CrashLogUploader.UploadCallback) listener;
                UploadContentType contentType = LogUploader.PLAIN_TEXT_TYPE;
                int type = this.uploadType;
                // Stays 2 for upload type 3 and becomes 1 for type 2; every other type returns
                // before retryType is read.
                int retryType = 2;
                if (type != 3) {
                    if (type != 2) {
                        LogFacade.info("crash_log_uploader", " upload onFailure");
                        LogUploader.deleteFile(callback.logFile);
                        LogUploader.LogMarker outerCallback = callback.outer.resultCallback;
                        if (outerCallback != null) {
                            ((UploadRetryCallback) outerCallback).onUploadFailure(code, message, error);
                        }
                        return;
                    }
                    retryType = 1;
                }

                // Types 2 and 3 leave the log file in place here and tell no outer callback; the
                // queued UploadRetryTask receives the listener and the chosen retryType.
                TaskExecutor.postDelayed(4000L, new UploadRetryTask(callback, retryType));
            }

        }
    }
}
