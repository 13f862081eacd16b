/*
 * Validates the zip path before uploading. A null path is reported as code 18 and a missing file
 * as code 15; each goes through ReportUploader's failure report and the callback's onError, and
 * the task stops there. Otherwise the file and all request details go to the ReportUploader2
 * instance from ServiceLocator2, with a listener that logs and forwards success or failure. The
 * callback may be null, and every path checks it before use.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads an existing zip file through ReportUploader2 and reports the outcome to an optional
 * callback.
 */
public final class ZipUploadTask implements Runnable {
    public final UploadRequest.UploadCallback callback;
    public final int code;
    public final Map extras;
    public final String name;
    public final String path;
    public final String token;
    public final long timestamp;
    public final int uploadType;
    public final String url;
    public final String version;

    /**
     * extras is stored as given, so later changes by the caller show up in the report and the
     * upload.
     */
    public ZipUploadTask(String path, String name, int code, long timestamp, int uploadType, String version, HashMap extras, UploadRequest.UploadCallback callback, String url, String token) {
        this.path = path;
        this.name = name;
        this.code = code;
        this.timestamp = timestamp;
        this.uploadType = uploadType;
        this.version = version;
        this.extras = extras;
        this.callback = callback;
        this.url = url;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final UploadRequest.UploadCallback uploadCallback = this.callback;
        String filePath = this.path;
        if (filePath == null) {
            ReportUploader.getInstance().reportUploadFileFail(this.name, this.code, 18, "source file path is null", this.timestamp, "0", this.uploadType, this.version, this.extras);
            if (uploadCallback != null) {
                uploadCallback.onError(18, "source file path is null", null);
            }
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            ReportUploader.getInstance().reportUploadFileFail(this.name, this.code, 15, "zip file not exists", this.timestamp, "0", this.uploadType, this.version, this.extras);
            if (uploadCallback != null) {
                uploadCallback.onError(15, "zip file not exists", null);
            }
            // Only the missing-file case writes this warning; the null-path case reports without
            // logging.
            SdkLog.warn("log_uploader", "The file " + filePath + " is not exist");
            return;
        }
        // The anonymous listener reads the callback and uploadType through ZipUploadTask.this, so
        // it keeps the task reachable until the upload calls back.
        ServiceLocator2.get(ReportUploader2.class).uploadMinimal(file, this.code, this.uploadType, this.timestamp, this.name, this.url, this.token, this.version, this.extras, new LogSink2() {
            @Override
            public final void logInfo(int resultCode, String message, String result) {
                StringBuilder builder = new StringBuilder("uploadByCache success , uploadType:");
                StringBuilderLogger.logInt(builder, ZipUploadTask.this.uploadType, "log_uploader");
                UploadRequest.UploadCallback successCallback = ZipUploadTask.this.callback;
                if (successCallback != null) {
                    successCallback.onSuccess2(resultCode, message, result);
                }
            }

            @Override
            public final void logError(int errorCode, String message, Throwable error) {
                SdkLog.info("log_uploader", " uploadByCache onFailure");
                UploadRequest.UploadCallback failureCallback = ZipUploadTask.this.callback;
                if (failureCallback != null) {
                    failureCallback.onError(errorCode, message, error);
                }
            }
        });
    }
}
