/*
 * Forwards progress, success and events to the delegate as they arrive. On failure it reports at
 * once when offline. Otherwise it reschedules the upload through the shared retry state until a
 * retry count or time limit is reached.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

/**
 * Upload callback of a video message's thumbnail: passes progress and success to the message's
 * upload (delegate) and retries a failed upload with back-off while the network is up.
 */
public final class RetryingUploadListener implements ResultCallback18 {
    public final MessageFileUploader uploader;
    public final UploadListener delegate;
    public final MessageFileUploader.UploadInfo retryState;

    public RetryingUploadListener(MessageFileUploader uploader, UploadListener delegate, MessageFileUploader.UploadInfo retryState) {
        this.uploader = uploader;
        this.delegate = delegate;
        this.retryState = retryState;
    }

    @Override
    public final void onResult(int resId, int percent, String url) {
        if (this.delegate != null) {
            this.delegate.onResult(resId, percent, url);
        }
    }

    @Override
    public final void onFailure(int origin, String errorInfo) {
        // Failures while offline are never retried.
        if (!ServiceBindingChecker.isNetworkConnected()) {
            LogFacade.debug("MessageFileUploader",
                "upload file file failure network, filePath:" + errorInfo);
            if (this.delegate != null) {
                this.delegate.onFailure(origin, errorInfo);
            }
            return;
        }

        // startTime is compared on this clock, so it must also come from uptimeMillis.
        long elapsedRealtime = SystemClock.uptimeMillis();
        MessageFileUploader.UploadInfo uploadInfo = this.retryState;
        int retryCount = uploadInfo.retryCount;
        int nextRetryCount = retryCount + 1;
        // Back-off grows with each retry, capped at 10 seconds
        long delayMs = (retryCount + 2) * nextRetryCount * 1000;
        // Delay by retry count: 0 gives 2000 ms, 1 gives 6000 ms, and 2 or more give the 10000 ms
        // cap.
        if (delayMs > 10000) {
            delayMs = 10000;
        }
        // Allows at most six retries, and only while the next attempt would start within two
        // minutes of startTime; otherwise the failure goes to the delegate.
        if (retryCount < 6 && (elapsedRealtime - uploadInfo.startTime) + delayMs < 120000) {
            uploadInfo.retryCount = nextRetryCount;
            // The count is raised before posting, so a later failure of the posted task sees the
            // new value.
            SdkHandlers.getOtherHandler().postDelayed(new RetryUploadTask(this, errorInfo, origin), delayMs);
            return;
        }

        LogFacade.debug("MessageFileUploader", "upload file file failure, filePath:" + errorInfo);
        if (this.delegate != null) {
            this.delegate.onFailure(origin, errorInfo);
        }
    }

    @Override
    public final void onEvent(String id, String... urls) {
        if (this.delegate != null) {
            this.delegate.onEvent(id, urls);
        }
    }
}
