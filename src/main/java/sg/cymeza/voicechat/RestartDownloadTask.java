/*
 * Runnable that restarts a video download after a retry delay: it logs the URL, sets the running
 * flag, clears the active task and starts again.
 */
package sg.cymeza.voicechat;

public final class RestartDownloadTask implements Runnable {
    public final VideoDownloadTask task;

    public RestartDownloadTask(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        VideoDownloadTask task = this.task;

        LogFacade.debug(
                "ImVideosDLTaskV2",
                "reStartDownload url=" + task.url
        );

        VideoDownloadTask.DownloadStats stats = task.stats;
        // startTime holds the retry count set by RetryDownloadTask; the flag is true only when it
        // equals 3.
        boolean hasActiveStatus = stats != null && stats.startTime == 3;

        task.isRunning.set(hasActiveStatus);
        task.activeTask = null;

        task.startDownload();
    }
}
