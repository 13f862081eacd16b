/*
 * Runnable that advances one video message upload: thumbnail first, then video, then sending the
 * message. When an upload call is accepted, run returns at once and the listener it was given
 * handles completion. Every other path marks failure or sends the message, then calls
 * UploadManager2.notifyUploadFinished.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImVideoMessage;

public final class VideoUploadTask implements Runnable {
    public final UploadManager2 task;

    public VideoUploadTask(UploadManager2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        UploadManager2 task = this.task;
        ImVideoMessage message = task.getVideoUploadMessage();
        if (message == null) {
            ImLog.error("imsdk-message", "UploadManager#performUploadVideoMessage error, videoMessage is null. ");
            task.onUploadFailed();
            UploadManager2.notifyUploadFinished(task);
            return;
        }

        // Announces the message's chat and id to chat listeners before any upload starts.
        ChatManager.getInstance().dispatchChatUpdate((byte) 6, message.chatId, message.id);
        BaseContextComponent component = ImContextHelper.provider;
        // The provider is cast to HighlightState without a check, so any other provider type
        // throws ClassCastException.
        MessageFileUploader fileUploader = component != null ? ((HighlightState) component).fileUploader : null;

        if (fileUploader != null) {
            if (!message.isThumbUploaded()) {
                String thumbPath = message.getThumbPath();
                MessageFileUploader.UploadInfo info = new MessageFileUploader.UploadInfo();
                RetryingUploadListener thumb = new RetryingUploadListener(fileUploader, task, info);
                // A true result means RetryingUploadListener now owns the upload, so finishing
                // here would report completion too early.
                if (fileUploader.uploadClient.uploadImage(0, thumbPath, thumb)) {
                    return;
                }

                ImLog.error("imsdk-message", "UploadManager#performUploadVideoMessage error, upload thumb return false. ");
                task.onUploadFailed();
            } else if (message.isVideoUploaded()) {
                task.sendUploadingMessage(false);
            } else {
                String videoPath = message.getVideoPath();
                MessageFileUploader.UploadInfo uploadInfo = new MessageFileUploader.UploadInfo();
                InstanceCache videoCache = InstanceCache.getInstance(videoPath);
                VideoUploadListener listener = new VideoUploadListener(fileUploader, task, uploadInfo);
                // The per-path counter from InstanceCache is passed to uploadVideo unchanged.
                int counter = videoCache.counter;
                boolean res = fileUploader.uploadClient.uploadVideo(videoPath, listener, counter);

                if (res) {
                    return;
                }

                ImLog.error("imsdk-message", "UploadManager#performUploadVideoMessage error, upload video return false. ");
                task.onUploadFailed();
            }
        } else {
            ImLog.error("imsdk-message", "UploadManager#performUploadPictureMessage error, context or fileUploader is null. ");
            task.onUploadFailed();
        }

        UploadManager2.notifyUploadFinished(task);
    }

}
