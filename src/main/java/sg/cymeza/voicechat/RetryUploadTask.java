package sg.cymeza.voicechat;

/**
 * One retry of a video thumbnail upload: uploads the path again with a listener sharing the failed
 * one's uploader, delegate and retry state; a refused upload reports the original failure.
 */
public final class RetryUploadTask implements Runnable {
    public final RetryingUploadListener failed;
    public final String filePath;
    public final int failureCode;

    public RetryUploadTask(RetryingUploadListener failed, String filePath, int failureCode) {
        this.failed = failed;
        this.filePath = filePath;
        this.failureCode = failureCode;
    }

    @Override
    public final void run() {
        RetryingUploadListener failed = this.failed;
        LogFacade.debug("MessageFileUploader", "doUpdateThumb retry: " + failed.retryState.retryCount + "  filePath = " + filePath);
        MessageFileUploader uploader = failed.uploader;
        RetryingUploadListener retry = new RetryingUploadListener(uploader, failed.delegate, failed.retryState);
        if (!uploader.uploadClient.uploadImage(failed.retryState.type, filePath, retry) && failed.delegate != null) {
            failed.delegate.onFailure(failureCode, filePath);
        }
    }
}
