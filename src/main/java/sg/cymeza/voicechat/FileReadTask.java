/*
 * Runnable that reads a cached file's text on the thread that runs it, then hands the text to the
 * callback on the UI thread. If no cached file is found, the callback receives null.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.cymeza.voicechat.common.FileUtils;

public final class FileReadTask implements Runnable {
    public final DiskCacheHelper owner;
    public final String path;
    public final DiskCacheHelper.ResultCallback callback;

    public FileReadTask(DiskCacheHelper owner, String path, DiskCacheHelper.ResultCallback resultCallback) {
        this.owner = owner;
        this.path = path;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        File cachedFile = DiskCacheHelper.getCachedFile(this.path);
        String fileContent = null;

        if (cachedFile != null) {
            fileContent = FileUtils.readText(cachedFile);
        }

        // The copy is final so that the anonymous Runnable can capture it.
        final String finalContent = fileContent;

        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                String originalContent = finalContent;
                DiskCacheHelper.ResultCallback callback = FileReadTask.this.callback;

                // Both branches deliver finalContent unchanged; delivery is skipped only when
                // there is no callback.
                String result;
                if (originalContent != null) {
                    if (callback == null) return;
                    result = originalContent;
                } else {
                    if (callback == null) return;
                    result = null;
                }
                callback.onResult(result);
            }
        });
    }
}
