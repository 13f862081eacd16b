/*
 * Listener tied to one path: it ignores errors, declines every retry and posts a PathRunnable for
 * that path when the file is deleted.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class FileWatcherCallback implements DownloadListener2 {
    public final String path;

    @Override
    public final void onError(int code, String message) {
    }

    public FileWatcherCallback(String path) {
        this.path = path;
    }

    @Override
    public final void onFileDeleted(File file) {
        ThreadUtils2.post(new PathRunnable(this.path, 3));
    }

    @Override
    public final boolean shouldRetry(int attempt) {
        // Returns false for any attempt count.
        return false;
    }
}
