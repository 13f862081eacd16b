package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImFileMessage;

/**
 * Uploads the file of the uploading file message (type 30) through the IM file uploader; the
 * upload's events go straight to the message's upload. A refused upload fails the message.
 */
public final class FileUploadTask implements Runnable {
    public final UploadManager2 task;

    public FileUploadTask(UploadManager2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        final UploadManager2 task = this.task;
        ImFileMessage message = task.getFileUploadMessage();
        if (message == null) {
            ImLog.error("imsdk-message", "UploadManager#performUploadFileMessage error, fileMessage is null. ");
            task.onUploadFailed();
            UploadManager2.notifyUploadFinished(task);
            return;
        }
        ChatManager.getInstance().dispatchChatUpdate((byte) 6, message.chatId, message.id);
        BaseContextComponent component = ImContextHelper.provider;
        MessageFileUploader fileUploader = component != null ? ((HighlightState) component).fileUploader : null;
        if (fileUploader != null) {
            ResultCallback18 listener = new ResultCallback18() {
                @Override
                public void onResult(int total, int done, String filePath) {
                    task.onResult(total, done, filePath);
                }

                @Override
                public void onFailure(int code, String filePath) {
                    task.onFailure(code, filePath);
                }

                @Override
                public void onEvent(String filePath, String... urls) {
                    task.onEvent(filePath, urls);
                }
            };
            if (fileUploader.uploadClient.sendFileMessage(message.getPath(), listener, message.chatType)) {
                return;
            }
            ImLog.error("imsdk-message", "UploadManager#performUploadFileMessage error, upload file return false. ");
        } else {
            ImLog.error("imsdk-message", "UploadManager#performUploadFileMessage error, context or fileUploader is null. ");
        }
        task.onUploadFailed();
        UploadManager2.notifyUploadFinished(task);
    }
}
