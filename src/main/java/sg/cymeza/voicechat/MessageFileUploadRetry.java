/*
 * Runnable for one retry of a voice file upload. It logs the count held in the fallback task's
 * retry state and starts FileUploader.uploadVoiceFile with a new RetryingFileUploadCallback. A
 * false return is then reported to the listener.
 */
package sg.cymeza.voicechat;

public final class MessageFileUploadRetry implements Runnable {
    public final UploadFallbackTask uploader;
    public final String filePath;
    public final int retryCount;

    public MessageFileUploadRetry(UploadFallbackTask uploadFallbackTask, String filePath, int retryCount) {
        this.uploader = uploadFallbackTask;
        this.filePath = filePath;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        UploadFallbackTask uploadFallbackTask = this.uploader;
        int i = uploadFallbackTask.retryState.count;
        String str = this.filePath;
        StringBuilder sb = new StringBuilder("doUpdateAudio retry: ");
        sb.append(i);
        sb.append("  filePath = ");
        sb.append(str);
        LogFacade.debug("MessageFileUploader", sb.toString());
        MessageFileUploader messageFileUploader = uploadFallbackTask.uploader;
        UploadListener listener = uploadFallbackTask.listener;
        // The callback is built from the uploader, listener and retryState that the fallback task
        // holds.
        RetryingFileUploadCallback retryingFileUploadCallback = new RetryingFileUploadCallback(messageFileUploader, listener, uploadFallbackTask.retryState);
        // getClass() does nothing else here except throw NullPointerException when uploadClient is
        // null, before any upload starts.
        messageFileUploader.uploadClient.getClass();
        // A false return goes to listener.onFailure with this task's retryCount and the path. A
        // true return, or a missing listener, ends the run here.
        if (FileUploader.uploadVoiceFile(str, retryingFileUploadCallback) || listener == null) {
            return;
        }
        listener.onFailure(this.retryCount, str);
    }
}
