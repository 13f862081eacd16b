/*
 * Failure callback for an UploadManager2 upload. It logs the error code and file path, and lets
 * the uploader handle the failure only while it still has an uploading element. It then always
 * calls notifyUploadFinished.
 */
package sg.cymeza.voicechat;

public final class UploadFailureTask implements Runnable {
    // ---------- 成员变量 ----------
    public final UploadManager2 uploader;
    public final int errorCode;
    public final String filePath;

    // ---------- 构造 ----------
    public UploadFailureTask(
            UploadManager2 uploader,
            int errorCode,
            String filePath
    ) {
        this.uploader = uploader;
        this.errorCode = errorCode;
        this.filePath = filePath;
    }

    // ---------- 执行体 ----------
    @Override
    public void run() {
        YYLog.error(
                "imsdk-message",
                "UploadManager#onFailure, errorCode:"
                        + errorCode
                        + ", filePath="
                        + filePath
        );

        if (uploader.uploadingElement != null) {
            uploader.onUploadFailed();
        }

        // This runs even when no element was uploading, so the manager learns on every failure
        // that the upload ended.
        UploadManager2.notifyUploadFinished(uploader);
    }
}
