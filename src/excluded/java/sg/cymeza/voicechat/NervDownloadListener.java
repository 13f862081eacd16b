/*
 * Adapts transfer events from a download to logging and an optional DownloadListener2 callback.
 * Progress, success and failure reach the callback only when one was given. onBytes and onFinished
 * only log. After a success, the downloader's task field is cleared once the callback has run.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class NervDownloadListener implements TransferListener2 {
    public final ShortVideoDownloader task;
    public final DownloadListener2 callback;
    public final boolean isNervLimit;

    public NervDownloadListener(ShortVideoDownloader task, boolean isNervLimit, DownloadReportListener callback) {
        this.task = task;
        this.isNervLimit = isNervLimit;
        this.callback = callback;
    }

    @Override
    public final void onBytes(long fileSize) {
        LogFacade.info("NervDownloader", "onNotifyFileSize fileSize=" + fileSize + ", isNervLimit=" + this.isNervLimit);
        if (this.isNervLimit) {
            SharedHttp.marker.getClass();
        }
    }

    @Override
    public final void onFinished() {
        LogFacade.info("NervDownloader", "onStart()");
    }

    @Override
    public final void onStatus(int value) {
        LogHelper3.log("onProcess() ", value, "NervDownloader");
        DownloadListener2 callback = this.callback;
        if (callback != null) {
            int percent = value;
            callback.onProgress(percent);
        }
    }

    @Override
    public final void onFile(File file) {
        LogFacade.info("NervDownloader", "onSuccess() " + file);
        DownloadListener2 callback = this.callback;
        if (callback != null) {
            callback.onSuccess(file);
        }
        // Runs whether or not a callback exists, so every success leaves the downloader's task
        // null.
        this.task.task = null;
    }

    @Override
    public final void onError(int code) {
        LogHelper3.log("onFailed() ", code, "NervDownloader");
        DownloadListener2 callback = this.callback;
        if (callback != null) {
            // Codes 3001, 3002, 3003 and 3009 get "nerv cancel error"; any other code, for example
            // 3004, gets "nerv down error". The code itself is passed through unchanged.
            String message = code == 3001 || code == 3002 || code == 3003 || code == 3009 ? "nerv cancel error" : "nerv down error";
            callback.onError(code, message);
        }
    }
}
