/*
 * Retries a failed video upload. It logs the previous attempt count, builds a fresh
 * VideoUploadListener with the same uploader, listener and config, and calls uploadVideo again. If
 * the upload cannot be started and a listener exists, the stored failure code is reported for the
 * path.
 */
package sg.cymeza.voicechat;

public final class MessageFileRetryTask implements Runnable {
    public final VideoUploadListener callback;
    public final InstanceCache request;
    public final String filePath;
    public final int failureCode;

    public MessageFileRetryTask(VideoUploadListener callback, InstanceCache request, String filePath, int failureCode) {
        this.callback = callback;
        this.request = request;
        this.filePath = filePath;
        this.failureCode = failureCode;
    }

    @Override
    public final void run() {
        int failCount = this.request.counter;
        String path = this.filePath;
        LogFacade.debug("MessageFileUploader", "doUpdateVideo retry: " + failCount + "  filePath = " + path);
        VideoUploadListener callback = this.callback;
        MessageFileUploader uploader = callback.uploader;
        // Looks up the cache entry for the path again instead of reusing the stored request. The
        // counter passed to uploadVideo therefore comes from that lookup.
        InstanceCache request = InstanceCache.getInstance(path);
        UploadListener listener = callback.listener;
        VideoUploadListener retryCallback = new VideoUploadListener(uploader, listener, callback.config);
        if (!uploader.uploadClient.uploadVideo(path, retryCallback, request.counter) && listener != null) {
            listener.onFailure(this.failureCode, path);
        }
    }
}
