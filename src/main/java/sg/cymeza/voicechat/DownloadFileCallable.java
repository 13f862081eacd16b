/*
 * Callable that logs a success line with the file's absolute path when the file is non-null. It
 * then passes the listener's outer object and the file to
 * FileDownloader.DownloadTask.finishDownload and returns that call's result.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.concurrent.Callable;

import sg.cymeza.voicechat.FileDownloader.DownloadTask.DownloadTaskListener;

public final class DownloadFileCallable implements Callable {
    public final File file;
    public final DownloadTaskListener owner;

    public DownloadFileCallable(DownloadTaskListener downloadTaskListener, File file) {
        this.owner = downloadTaskListener;
        this.file = file;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object objFinishDownload;
        DownloadTaskListener downloadTaskListener = this.owner;
        File file = this.file;
        if (file != null) {
            YYLog.info("FileDownloader", "start downloadByNerv success:" + file.getAbsolutePath());
        }
        // finishDownload is reached even when file is null; only the log line is skipped.
        objFinishDownload = FileDownloader.DownloadTask.finishDownload(downloadTaskListener.outer, file);
        return objFinishDownload;
    }
}
