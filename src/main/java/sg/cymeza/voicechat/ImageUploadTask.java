package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImPictureMessage;

/**
 * Uploads the picture of the uploading picture message (type 2) through the IM file uploader;
 * the upload's callbacks (RetryingUploadListener) finish it. A refused upload fails the message.
 */
public final class ImageUploadTask implements Runnable {
    public final UploadManager2 task;

    public ImageUploadTask(UploadManager2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        UploadManager2 task = this.task;
        ImPictureMessage message = task.getPictureUploadMessage();
        if (message == null) {
            ImLog.error("imsdk-message", "UploadManager#performUploadPictureMessage error, pictureMessage is null. ");
            task.onUploadFailed();
            UploadManager2.notifyUploadFinished(task);
            return;
        }
        ChatManager.getInstance().dispatchChatUpdate((byte) 6, message.chatId, message.id);
        BaseContextComponent component = ImContextHelper.provider;
        MessageFileUploader fileUploader = component != null ? ((HighlightState) component).fileUploader : null;
        if (fileUploader != null) {
            MessageFileUploader.UploadInfo info = new MessageFileUploader.UploadInfo();
            RetryingUploadListener listener = new RetryingUploadListener(fileUploader, task, info);
            if (fileUploader.uploadClient.uploadImage(info.type, message.getPath(), listener)) {
                return;
            }
            ImLog.error("imsdk-message", "UploadManager#performUploadPictureMessage error, upload picture return false. ");
        } else {
            ImLog.error("imsdk-message", "UploadManager#performUploadPictureMessage error, context or fileUploader is null. ");
        }
        task.onUploadFailed();
        UploadManager2.notifyUploadFinished(task);
    }
}
