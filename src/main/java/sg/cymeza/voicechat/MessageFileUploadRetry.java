package sg.cymeza.voicechat;

public final class MessageFileUploadRetry implements Runnable {
    public final UploadFallbackTask uploader;
    public final String filePath;
    public final int retryCount;

    public MessageFileUploadRetry(UploadFallbackTask uploadFallbackTask, String str, int i) {
        this.uploader = uploadFallbackTask;
        this.filePath = str;
        this.retryCount = i;
    }

    @Override
    public final void run() {
        UploadFallbackTask uploadFallbackTask = this.uploader;
        // The logged count comes from the shared retry state, while a failure reports the
        // retryCount fixed at construction.
        int i = uploadFallbackTask.retryState.count;
        String str = this.filePath;
        StringBuilder sb = new StringBuilder("doUpdateAudio retry: ");
        sb.append(i);
        sb.append("  filePath = ");
        sb.append(str);
        LogFacade.debug("MessageFileUploader", sb.toString());
        MessageFileUploader messageFileUploader = uploadFallbackTask.uploader;
        UploadListener resultCallback18 = uploadFallbackTask.listener;
        RetryingFileUploadCallback retryingFileUploadCallback = new RetryingFileUploadCallback(messageFileUploader, resultCallback18, uploadFallbackTask.retryState);
        messageFileUploader.uploadClient.getClass();
        // Failure is reported only when uploadVoiceFile returns false and a listener exists; a
        // null listener ends this attempt silently. Later results go through the callback sharing
        // retryState.
        if (FileUploader.uploadVoiceFile(str, retryingFileUploadCallback) || resultCallback18 == null) {
            return;
        }
        resultCallback18.onFailure(this.retryCount, str);
    }
}
