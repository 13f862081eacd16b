package sg.cymeza.voicechat;

import com.yy.iheima.util.EnvUtil;

import sg.ixvalin.sdk.message.datatype.ImVoiceMessage;

/**
 * Uploads the recording of the uploading voice message (type 3): test environments as a voice
 * file (RetryingFileUploadCallback), others as an audio file with the voice-file fallback
 * (UploadFallbackTask). A refused upload fails the message.
 */
public final class VoiceUploadTask implements Runnable {
    public final UploadManager2 task;

    public VoiceUploadTask(UploadManager2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        UploadManager2 task = this.task;
        ImVoiceMessage message = task.getVoiceUploadMessage();
        if (message == null) {
            ImLog.error("imsdk-message", "UploadManager#performUploadVoiceMessage error, voiceMessage is null. ");
            task.onUploadFailed();
            UploadManager2.notifyUploadFinished(task);
            return;
        }
        ChatManager.getInstance().dispatchChatUpdate((byte) 6, message.chatId, message.id);
        BaseContextComponent component = ImContextHelper.provider;
        MessageFileUploader fileUploader = component != null ? ((HighlightState) component).fileUploader : null;
        if (fileUploader != null) {
            String path = message.getPath();
            MessageFileUploader.UploadInfo info = new MessageFileUploader.UploadInfo();
            boolean started;
            if (EnvUtil.isTestEnv()) {
                started = FileUploader.uploadVoiceFile(path, new RetryingFileUploadCallback(fileUploader, task, info));
            } else {
                started = FileUploader.uploadAudioFile(path, new UploadFallbackTask(fileUploader, task, info, info.type));
            }
            if (started) {
                return;
            }
            ImLog.error("imsdk-message", "UploadManager#performUploadVoiceMessage error, upload voice return false. ");
        } else {
            ImLog.error("imsdk-message", "UploadManager#performUploadVoiceMessage error, context or fileUploader is null. ");
        }
        task.onUploadFailed();
        UploadManager2.notifyUploadFinished(task);
    }
}
