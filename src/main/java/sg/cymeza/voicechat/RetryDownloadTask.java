/*
 * Handles a failed video download for one URL. It removes the task from the downloader's map and
 * either schedules a delayed restart on the daemon handler or gives up, notifying the URL's
 * callback and starting the next pending download. The retry count lives in stats.startTime and a
 * start timestamp in stats.totalBytes, and both are copied into the fresh task so the limits hold
 * across retries.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class RetryDownloadTask implements Runnable {
    public final ImVideoDownloadManager downloader;
    public final String url;
    public final int errorCode;

    public RetryDownloadTask(ImVideoDownloadManager downloader, String url, int errorCode) {
        this.downloader = downloader;
        this.url = url;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ImVideoDownloadManager downloader = this.downloader;
        String url = this.url;
        try {
            long currentTime = System.currentTimeMillis();

            VideoDownloadTask task = downloader.downloads.remove(url);

            int errorCode = this.errorCode;

            // Retries only a task whose active task has started and was not cancelled, and never
            // for error codes 2 or 19.
            boolean shouldRetry =
                    task != null &&
                            task.activeTask != null &&
                            task.activeTask.started.get() &&
                            !(task.activeTask != null && task.activeTask.cancelled.get()) &&
                            errorCode != 2 &&
                            errorCode != 19;

            if (shouldRetry) {
                task.stopDownload();

                VideoDownloadTask.DownloadStats stats = task.stats;

                if (stats != null) {
                    long delay = currentTime - stats.totalBytes;
                    int retryCount = stats.startTime;

                    // The wait is (n+1)(n+2) seconds for retry count n: 2 s, then 6 s, then 12 s
                    // capped to 10 s from the third retry on.
                    long backoff = (retryCount + 1) * (retryCount + 2) * 1000;
                    long cappedBackoff = backoff > 10000L ? 10000L : backoff;

                    // At most six retries, and only while elapsed time plus the wait stays under
                    // two minutes; for example, 115 s elapsed with a 6 s wait gives up.
                    if (retryCount < 6 && delay + cappedBackoff < 120000L) {
                        stats.startTime = retryCount + 1;

                        Context context = downloader.context;
                        String videoUrl = task.url;
                        String outputPath = task.tempPath;

                        VideoDownloadTask.DownloadStats retryStats =
                                new VideoDownloadTask.DownloadStats();

                        long now = System.currentTimeMillis();
                        retryStats.startTime = stats.startTime;
                        retryStats.totalBytes = stats.totalBytes;

                        VideoDownloadTask newTask = new VideoDownloadTask(
                                videoUrl,
                                outputPath,
                                downloader,
                                retryStats
                        );

                        // The new task replaces the removed one under the same URL so later
                        // lookups find it.
                        downloader.downloads.put(url, newTask);

                        ThreadHandlers
                                .getDaemonHandler()
                                .postDelayed(
                                        new RestartDownloadTask(newTask),
                                        cappedBackoff
                                );
                        return;
                    }
                }
            }

            // 无法重试 → 执行清理与错误通知
            if (task != null) {
                task.stopDownload();
            }

            downloader.activeMessages.remove(url);

            VoiceCallback callback = downloader.callbacks.remove(url);
            if (callback != null) {
                callback.onError(errorCode, url);
            }
            downloader.startPending();

        } catch (Exception e) {
            // 异常被忽略
        }
    }
}
