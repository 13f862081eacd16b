package sg.cymeza.voicechat;

/**
 * Callback of a voice message's audio-file upload (FileUploader.uploadAudioFile): results pass on
 * to the message's upload; a failure while the network is up falls back once to the voice-file
 * upload (MessageFileUploadRetry), later failures pass on.
 */
public final class UploadFallbackTask implements ResultCallback18 {
    public final MessageFileUploader uploader;
    public final UploadListener listener;
    public final MessageFileUploader.UploadInfo retryState;
    public final int uploadType;

    public UploadFallbackTask(MessageFileUploader uploader, UploadListener listener, MessageFileUploader.UploadInfo retryState, int uploadType) {
        this.uploader = uploader;
        this.listener = listener;
        this.retryState = retryState;
        this.uploadType = uploadType;
    }

    @Override
    public final void onResult(int total, int done, String filePath) {
        if (listener != null) {
            listener.onResult(total, done, filePath);
        }
    }

    @Override
    public final void onEvent(String filePath, String... urls) {
        if (listener != null) {
            listener.onEvent(filePath, urls);
        }
    }

    @Override
    public final void onFailure(int code, String filePath) {
        if (retryState.count == 0 && ServiceBindingChecker.isNetworkConnected()) {
            retryState.count++;
            SdkHandlers.getOtherHandler().post(new MessageFileUploadRetry(this, filePath, code));
            return;
        }
        LogFacade.debug("MessageFileUploader", "doUploadAudioFile failure, filePath:" + filePath);
        if (listener != null) {
            listener.onFailure(code, filePath);
        }
    }
}
