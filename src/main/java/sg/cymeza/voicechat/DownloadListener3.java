/*
 * Finishes one download request: on success the reported path is passed to the callback as a File,
 * and on failure the callback gets code -2. Either way, the entry keyed by the requested filePath,
 * not the reported path, is then removed from MediaFileCache.pendingDownloads.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class DownloadListener3 implements AsyncResult.Completion {
    public final DownloadListener2 callback;
    public final String filePath;

    public DownloadListener3(String filePath, DownloadListener2 downloadListener) {
        this.callback = downloadListener;
        this.filePath = filePath;
    }

    @Override
    public final void onComplete(AsyncResult asyncResult, boolean success, String path) {
        if (success) {
            this.callback.onSuccess(new File(path));
        } else {
            this.callback.onError(-2, "downloadTask execute failed!");
        }
        MediaFileCache.pendingDownloads.remove(this.filePath);
    }
}
