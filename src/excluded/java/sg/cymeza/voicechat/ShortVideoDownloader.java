/*
 * Runs at most one short-video download at a time and tracks whether it was paused. A start with
 * an empty URL reports error 1010 to the listener, and a start while the current task is
 * downloading is ignored. Pausing keeps the task reference, so canResume is true only while the
 * paused flag is set and that task is still marked downloading.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.cymeza.voicechat.titan.nerv.task.DownloadType;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

public final class ShortVideoDownloader {
    public IDownloadTask task;
    public boolean paused;

    public final boolean isDownloading() {
        IDownloadTask current = this.task;
        return current != null && ((NervTask) current).downloading;
    }

    public final boolean canResume() {
        if (!this.paused) {
            return false;
        }
        IDownloadTask current = this.task;
        return current != null && ((NervTask) current).downloading;
    }

    public final void startDownload(String url, String path, DownloadListener2 sdkListener) {
        DownloadReportListener listener = new DownloadReportListener(sdkListener, url);
        if (TextUtils.isEmpty(url)) {
            listener.onError(1010, "empty url");
            return;
        }
        if (isDownloading()) {
            return;
        }
        NervTask nervTask = new NervTask(url, path, 4, DownloadType.SHORT_VIDEO, new NervDownloadListener(this, false, listener), -1L, false);
        this.task = nervTask;
        this.paused = false;
        // The flag is set before start, so isDownloading already blocks a second startDownload
        // while this task is starting.
        nervTask.downloading = true;
        ((TaskImpl) nervTask.task).start();
    }

    public final void pauseDownload() {
        IDownloadTask current = this.task;
        if (current != null) {
            ((NervTask) current).pause();
            // Only the local paused flag changes here. The task and its downloading flag are left
            // as the pause call leaves them.
            this.paused = true;
        }
    }
}
