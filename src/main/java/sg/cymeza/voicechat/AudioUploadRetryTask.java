/*
 * Retries an audio upload for one file path using the state held by the retrying callback that
 * scheduled it. In the test environment the file goes through the voice upload path with a fresh
 * retrying callback; otherwise it goes through the audio upload path with a fallback task that
 * also carries the upload type. If the chosen upload call returns false, the listener, when
 * present, gets the original error code and path.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.util.EnvUtil;

public final class AudioUploadRetryTask implements Runnable {
    public final RetryingFileUploadCallback uploader;
    public final String filePath;
    public final int errorCode;

    public AudioUploadRetryTask(RetryingFileUploadCallback uploader, String filePath, int errCode) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.errorCode = errCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LogFacade.debug("MessageFileUploader", "doUpdateAudio retry: " + this.uploader.retryState.type + "  filePath = " + this.filePath);

        RetryingFileUploadCallback uploader = this.uploader;
        boolean uploadBool = false;

        MessageFileUploader.UploadInfo retryState = uploader.retryState;
        int uploadType = retryState.type;
        MessageFileUploader messageFileUploader = uploader.uploader;
        UploadListener listener = uploader.listener;

        if (EnvUtil.isTestEnv()) {
            RetryingFileUploadCallback wrappedListener = new RetryingFileUploadCallback(
                    messageFileUploader, listener, retryState);

            messageFileUploader.uploadClient.getClass();
            uploadBool = FileUploader.uploadVoiceFile(this.filePath, wrappedListener);

        } else {
            UploadFallbackTask retryContext = new UploadFallbackTask(
                    messageFileUploader, listener, retryState, uploadType);

            messageFileUploader.uploadClient.getClass();
            uploadBool = FileUploader.uploadAudioFile(this.filePath, retryContext);
        }

        // Reports the error code this retry was created with, since the upload call returns only a
        // boolean and gives no new code.
        if (!uploadBool && uploader.listener != null) {
            uploader.listener.onFailure(this.errorCode, this.filePath);
        }
    }
}
