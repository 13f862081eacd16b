package sg.cymeza.voicechat;

import android.os.SystemClock;

/**
 * Upload callback of a video message's video file: passes progress and success to the message's
 * upload (listener) and, while the network is up, retries a failure with back-off (at most 6 times
 * within 120 s) through MessageFileRetryTask.
 */
public final class VideoUploadListener implements ResultCallback18 {
    public final MessageFileUploader uploader;
    public final UploadListener listener;
    public final MessageFileUploader.UploadInfo config;

    public VideoUploadListener(MessageFileUploader uploader, UploadListener listener, MessageFileUploader.UploadInfo config) {
        this.uploader = uploader;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public final void onResult(int total, int done, String filePath) {
        if (this.listener != null) {
            this.listener.onResult(total, done, filePath);
        }
    }

    @Override
    public final void onFailure(int code, String filePath) {
        if (!ServiceBindingChecker.isNetworkConnected()) {
            LogFacade.debug("MessageFileUploader", "upload video failure, no network, filePath:" + filePath);
            if (this.listener != null) {
                this.listener.onFailure(code, filePath);
            }
            return;
        }
        MessageFileUploader.UploadInfo info = this.config;
        int retryCount = info.retryCount;
        long delayMs = Math.min(10000L, (retryCount + 2) * (retryCount + 1) * 1000L);
        if (retryCount < 6 && (SystemClock.uptimeMillis() - info.startTime) + delayMs < 120000L) {
            info.retryCount = retryCount + 1;
            InstanceCache request = InstanceCache.getInstance(filePath);
            SdkHandlers.getOtherHandler().postDelayed(new MessageFileRetryTask(this, request, filePath, code), delayMs);
            return;
        }
        LogFacade.debug("MessageFileUploader", "upload video failure, filePath:" + filePath);
        if (this.listener != null) {
            this.listener.onFailure(code, filePath);
        }
    }

    @Override
    public final void onEvent(String filePath, String... urls) {
        if (this.listener != null) {
            this.listener.onEvent(filePath, urls);
        }
    }
}
