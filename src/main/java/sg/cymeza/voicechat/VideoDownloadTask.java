/*
 * startDownload checks connectivity, builds a fresh VideoFileDownloader with running and paused
 * flags, and installs a listener. That listener clears the url's TimerRegistry entry and then
 * notifies whatever callback is current at that moment. stopDownload and resumeDownload act only
 * on the downloader from the latest start, by flipping its flags; before any start they only log.
 * Callback reads and writes share a lock on callbackRef, so a callback swapped in mid-download
 * receives the outcome.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one VideoFileDownloader for a single url and reports the result to a VoiceCallback that can be
 * replaced at any time.
 */
public final class VideoDownloadTask {
    public final AtomicReference<VoiceCallback> callbackRef = new AtomicReference<>(null);
    public final AtomicBoolean isRunning = new AtomicBoolean(false);
    public final String url;
    public final String tempPath;
    public VideoFileDownloader activeTask = null;
    public final DownloadStats stats;
    public boolean isStopped = false;

    /**
     * stats may be null, and the listeners check for that.
     */
    public VideoDownloadTask(String url, String outputPath, VoiceCallback callback, DownloadStats stats) {
        this.url = url;
        this.tempPath = outputPath;
        setCallback(callback);
        this.stats = stats;
    }

    public final void stopDownload() {
        VideoFileDownloader taskToStop;
        taskToStop = activeTask;
        LogFacade.debug("ImVideosDLTaskV2", "stopDownload " + (taskToStop != null ? VideoFileDownloader.class.getSimpleName() : "null") + " url=" + url);
        if (taskToStop != null) {
            // Clearing both flags means a stop also lifts any pause.
            taskToStop.running.set(false);
            taskToStop.paused.set(false);
        }
    }

    public final void startDownload() {
        boolean networkAvailable = NetworkUtils3.isNetworkConnected();
        String targetUrl = url;
        // With no connection, the callback, if any, gets error code 2 with the url, and no
        // downloader is created; a RemoteException from the callback is swallowed.
        if (!networkAvailable) {
            VoiceCallback callback = getCallback();
            if (callback != null) {
                try {
                    callback.onError(2, targetUrl);
                    return;
                } catch (RemoteException e) {
                    return;
                }
            }
            return;
        }
        TimerRegistry timerRegistry = TimerRegistry.get(targetUrl);

        if (timerRegistry != null) {
            TextUtils.equals(targetUrl, targetUrl);
        }

        // Each call creates a new downloader and replaces activeTask, so stop and resume then
        // reach only this one.
        VideoFileDownloader taskEntity = new VideoFileDownloader();
        taskEntity.running = new AtomicBoolean(false);
        taskEntity.paused = new AtomicBoolean(false);
        taskEntity.url = targetUrl;
        taskEntity.savePath = tempPath;
        // The partial file goes next to the output path; for example, /data/v.mp4 becomes
        // /data/v.mp4_tmp.
        taskEntity.tempPath = taskEntity.savePath + "_tmp";
        taskEntity.options = null;
        activeTask = taskEntity;
        activeTask.listener = new VideoFileDownloader.Listener() {
            @Override
            public void onComplete() {
                // If the url has a TimerRegistry entry, it is unregistered before the callback
                // runs.
                TimerRegistry timerRegistry = TimerRegistry.get(url);
                if (timerRegistry != null) {
                    DownloadStats stats = VideoDownloadTask.this.stats;
                    String.valueOf(stats != null ? Long.valueOf(stats.totalBytes) : "");
                    int bytesPerMs = (int) (System.currentTimeMillis() - timerRegistry.lastTime);
                    if (bytesPerMs > 0) {
                        long i2 = timerRegistry.totalTime / bytesPerMs;
                    }
                    TimerRegistry.unregister(url);
                }
                VoiceCallback callback = getCallback();
                if (callback != null) {
                    try {
                        // Reports the url with the final output path, which is the constructor's
                        // outputPath stored in tempPath, not the _tmp file.
                        callback.onSessionUpdate(url, tempPath);
                    } catch (RemoteException e) {
                    }
                }
            }

            public void onFailure(int statusCode) {
                TimerRegistry timerRegistry = TimerRegistry.get(url);
                if (timerRegistry != null) {
                    long now = System.currentTimeMillis();
                    DownloadStats stats = VideoDownloadTask.this.stats;
                    String.valueOf(stats != null ? Long.valueOf(stats.totalBytes) : "");
                    TimerRegistry.unregister(url);
                }
                VoiceCallback callback = getCallback();
                if (callback != null) {
                    try {
                        // The downloader's status code is passed through unchanged, together with
                        // the url.
                        callback.onError(statusCode, url);
                    } catch (RemoteException e) {
                    }
                }
            }
        };
        // The listener and the running flag are both in place before start, so no outcome is
        // reported without a listener.
        activeTask.running.set(true);
        activeTask.start();
    }

    public final void setCallback(VoiceCallback callback) {
        synchronized (callbackRef) {
            callbackRef.set(callback);
        }
    }

    public final void resumeDownload() {
        VideoFileDownloader activeTaEnt;
        String tag;
        activeTaEnt = this.activeTask;
        tag = "ImVideosDLTaskV2";
        LogFacade.debug(tag, "resumeDownload + " + (activeTaEnt != null ? VideoFileDownloader.class.getSimpleName() : "null") + " url=" + this.url);
        activeTaEnt = this.activeTask;
        if (activeTaEnt != null) {
            // Resume clears only paused and does not set running back to true after a stop.
            activeTaEnt.paused.set(false);
        }
    }

    public final VoiceCallback getCallback() {
        synchronized (callbackRef) {
            return callbackRef.get();
        }
    }

    public static final class DownloadStats {
        /**
         * totalBytes is read by both listeners when a TimerRegistry entry exists.
         */
        public long totalBytes;
        public int startTime;
    }
}
