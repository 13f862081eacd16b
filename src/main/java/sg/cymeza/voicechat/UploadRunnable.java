/*
 * Starts uploading the next queued IM message for an upload manager. run first checks that nothing
 * is already uploading and takes the head of the pending queue. It then posts an upload task
 * chosen by message type. An unknown type marks the upload failed and reports it as finished.
 */
package sg.cymeza.voicechat;

/**
 * Runnable that executes the message upload based on message type.
 */
public final class UploadRunnable implements Runnable {
    public final UploadManager2 manager;

    public UploadRunnable(UploadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!init()) {
            return;
        }

        // Type 2 posts an image task, 3 a voice task, 4 a video task and 30 a file task. For
        // example, a voice message of type 3 posts a VoiceUploadTask.
        switch (ImContextHelper.getMsgType(this.manager.uploadingElement.message)) {
            case 2:
                ImExecutor.post(new ImageUploadTask(this.manager));
                break;
            case 3:
                ImExecutor.post(new VoiceUploadTask(this.manager));
                break;
            case 4:
                ImExecutor.post(new VideoUploadTask(this.manager));
                break;
            case 30:
                ImExecutor.post(new FileUploadTask(this.manager));
                break;
            default:
                YYLog.error("imsdk-message", "UploadManager#performUpload unknown msgType:" + this.manager.uploadingElement.message.msgType);
                // The element stays in uploadingElement here, so the failure and finish calls act
                // on that message.
                this.manager.onUploadFailed();
                UploadManager2.notifyUploadFinished(this.manager);
        }
    }

    /**
     * Takes the next queued element when nothing is uploading; returns whether there is an element to upload.
     */
    private boolean init() {
        // Only one element uploads at a time. A run while another upload is active returns without
        // touching the queue.
        if (this.manager.uploadingElement != null) {
            YYLog.error("imsdk-message", "UploadManager#performUpload mUploadingElement is not null, message is uploading, return");
            return false;
        }

        if (!this.manager.pendingQueue.isEmpty()) {
            this.manager.uploadingElement = this.manager.pendingQueue.pop();
        }

        // Reached when the queue was empty, so there is nothing to upload.
        if (this.manager.uploadingElement == null) {
            YYLog.error("imsdk-message", "UploadManager#performUpload mUploadingElement is null.");
            return false;
        }
        return true;
    }
}
