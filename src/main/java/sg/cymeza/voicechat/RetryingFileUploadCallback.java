/*
 * Wraps an upload listener, passing results and events through unchanged and retrying failed
 * uploads with a growing delay while the network is up. All retries share one UploadInfo. Its
 * retryCount and startTime limit how many attempts are made and how long they may take in total
 * before the failure reaches the listener.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class RetryingFileUploadCallback implements ResultCallback18 {
    public final UploadListener listener;
    public final MessageFileUploader.UploadInfo retryState;
    public final MessageFileUploader uploader;

    public RetryingFileUploadCallback(MessageFileUploader messageFileUploader, UploadListener resultCallback18, MessageFileUploader.UploadInfo uploadInfo) {
        this.uploader = messageFileUploader;
        this.listener = resultCallback18;
        this.retryState = uploadInfo;
    }

    @Override
    public final void onResult(int i, int i2, String str) {
        UploadListener resultCallback18 = this.listener;
        // A null listener is allowed; each callback then drops its data.
        if (resultCallback18 != null) {
            resultCallback18.onResult(i, i2, str);
        }
    }

    @Override
    public final void onEvent(String str, String... strArr) {
        UploadListener resultCallback18 = this.listener;
        if (resultCallback18 != null) {
            resultCallback18.onEvent(str, strArr);
        }
    }

    @Override
    public final void onFailure(int i, String str) {
        boolean zIsNetworkConnected = NetworkUtils3.isNetworkConnected();
        UploadListener resultCallback18 = this.listener;
        // With no network, the failure is reported at once and no retry is scheduled.
        if (!zIsNetworkConnected) {
            LogFacade.debug("MessageFileUploader", "upload file file failure network network, filePath:" + str);
            if (resultCallback18 != null) {
                resultCallback18.onFailure(i, str);
                return;
            }
            return;
        }
        long jUptimeMillis = SystemClock.uptimeMillis();
        MessageFileUploader.UploadInfo uploadInfo = this.retryState;
        int retryCount = uploadInfo.retryCount;
        int nextRetryCount = retryCount + 1;
        // Growing back-off delay, capped at 10 seconds.
        long delayMs = (retryCount + 2) * nextRetryCount * 1000;
        if (delayMs > 10000) {
            delayMs = 10000;
        }
        // Gives up once retryCount reaches 6, or when the wait would end at or past 120 seconds
        // after startTime. For example, 115 s elapsed plus a 10 s delay stops retrying.
        if (retryCount >= 6 || (jUptimeMillis - uploadInfo.startTime) + delayMs >= 120000) {
            LogFacade.debug("MessageFileUploader", "doUploadAudioFile file file failure, filePath:" + str);
            if (resultCallback18 != null) {
                resultCallback18.onFailure(i, str);
                return;
            }
            return;
        }
        // retryCount is bumped before scheduling, so the next failure computes a longer delay. The
        // retry task is posted to SdkHandlers' other handler.
        uploadInfo.retryCount = nextRetryCount;
        SdkHandlers.getOtherHandler().postDelayed(new AudioUploadRetryTask(this, str, i), delayMs);
    }
}
