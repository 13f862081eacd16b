package sg.cymeza.voicechat;

import java.io.File;

public final class BreakpointDownloadTask extends AsyncResult {

    /**
     * Counts tasks that have started and not yet failed, updated under a task's lock.
     */
    public static int activeCount;
    public final Object lock = new Object();
    public volatile boolean started = true;
    public final String url;
    public final File targetFile;

    public BreakpointDownloadTask(File targetFile, String url) {
        this.url = url;
        this.targetFile = targetFile;
    }

    public BreakpointDownloadTask(File targetFile, String url, int mode) {
        this.url = url;
        this.targetFile = targetFile;
    }

    public static void onTaskFail(BreakpointDownloadTask task) {
        synchronized (task.lock) {
            activeCount--;
            LogFacade.debug("BreakpointDownloadTask", "onFail: " + activeCount);
            // onFail goes out only when the count drops to zero. For example, two running tasks
            // and one failure leave 1 with no onFail. A negative count is reset to 0.
            if (activeCount < 1) {
                activeCount = 0;
                for (DownloadListener2 item : SharedHttp.listeners) {
                    item.onFail();
                }
            }
        }
    }

    @Override
    public final void run() {
        // Every task notifies onStart before the download begins.
        for (DownloadListener2 item : SharedHttp.listeners) {
            item.onStart();
        }

        Downloader downloader = new Downloader(SharedHttp.httpClient);
        String absolutePath = this.targetFile.getAbsolutePath();
        FileTransferCallback callback = new FileTransferCallback(this);
        downloader.download(this.url, absolutePath, callback);
        // The count rises only after download() has returned.
        synchronized (lock) {
            activeCount++;
            int count = activeCount;
            LogFacade.debug("BreakpointDownloadTask", "run: " + count + ", isNervFirst=false");
        }
    }
}
