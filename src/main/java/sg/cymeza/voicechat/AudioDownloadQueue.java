/*
 * Runs audio downloads one at a time, with the newest request first: enqueue puts an item at the
 * head of pending and starts it at once, preempting whatever was running. While a download runs,
 * its item sits at the head of pending and current mirrors its url and path. When that download
 * finishes, fails or is cancelled, the head is popped and the next item starts. All changes to
 * pending and current happen under lock, and the NervTask listener reports progress, errors and
 * files to each item's own DownloadListener2 before the queue moves on.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import sg.cymeza.voicechat.titan.nerv.task.DownloadType;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

public final class AudioDownloadQueue {
    public static volatile AudioDownloadQueue instance;
    /**
     * An idle queue has a null downloader and empty url and savePath.
     */
    public final CurrentDownload current = new CurrentDownload();
    public final Object lock = new Object();
    /**
     * Items are newest first, and enqueue keeps at most 14 of them.
     */
    public final LinkedList<ConfigEntry2> pending = new LinkedList<>();

    public final class CurrentDownload {
        public NervTask downloader;
        public String savePath;
        public String url;
    }

    /**
     * Pops the finished item off the head, then marks the queue idle if nothing remains, or else
     * starts the new head; an already empty list makes removeFirst throw NoSuchElementException.
     */
    public static void completeCurrent(AudioDownloadQueue audioDownloadQueue) {
        synchronized (audioDownloadQueue.lock) {
            audioDownloadQueue.pending.removeFirst();
            if (audioDownloadQueue.pending.size() <= 0) {
                audioDownloadQueue.current.downloader = null;
                audioDownloadQueue.current.url = "";
                audioDownloadQueue.current.savePath = "";
            } else {
                audioDownloadQueue.startNextDownload();
            }
        }
    }

    /**
     * A pair that matches the running download cancels it, pops its head item and starts the next
     * one; otherwise only the first matching queued item is removed, and the running download goes
     * on.
     */
    public final void cancelDownload(final String url, final String path) {
        synchronized (this.lock) {
            if (this.current.downloader != null && TextUtils.equals(url, this.current.url) && TextUtils.equals(path, this.current.savePath)) {
                this.current.downloader.cancel();
                this.current.downloader = null;
                this.current.url = "";
                this.current.savePath = "";
                this.pending.removeFirst();
                startNextDownload();
            } else {
                // The loop breaks right after remove, so the iterator is never advanced over a
                // changed list and no ConcurrentModificationException can occur.
                Iterator<ConfigEntry2> it = this.pending.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ConfigEntry2 next = it.next();
                    if (TextUtils.equals(url, next.key) && TextUtils.equals(path, next.value)) {
                        this.pending.remove(next);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A request that is already running is ignored. A queued duplicate is dropped by
     * removeDuplicate and then re-added at the front. The preempted download's item stays in
     * pending, now second, so it restarts once the new head is done.
     */
    public final void enqueue(ConfigEntry2 item) {
        synchronized (this.lock) {
            if (removeDuplicate(item)) {
                return;
            }
            if (this.current.downloader != null) {
                this.current.downloader.cancel();
                this.current.downloader = null;
                this.current.url = "";
                this.current.savePath = "";
            }
            this.pending.addFirst(item);
            // With 14 items queued, the next addition makes 15 and the oldest item at the tail is
            // dropped, leaving 14.
            if (this.pending.size() >= 15) {
                this.pending.removeLast();
            }
            startNextDownload();
        }
    }

    /**
     * Returns true only when the item matches the running url and path; a matching queued entry is
     * removed and false is returned, so the caller re-adds it at the front. The caller must hold
     * lock.
     */
    public final boolean removeDuplicate(ConfigEntry2 item) {
        if (TextUtils.equals(item.key, this.current.url) && TextUtils.equals(item.value, this.current.savePath)) {
            return true;
        }
        Iterator<ConfigEntry2> it = this.pending.iterator();
        while (it.hasNext()) {
            ConfigEntry2 next = it.next();
            if (TextUtils.equals(item.key, next.key) && TextUtils.equals(item.value, next.value)) {
                this.pending.remove(next);
                return false;
            }
        }
        return false;
    }

    public final void startNextDownload() {
        // Every caller holds lock. An empty list or a null head leaves current as it is.
        if (this.pending.size() == 0 || this.pending.getFirst() == null) {
            return;
        }
        final ConfigEntry2 item = this.pending.getFirst();
        final String url = item.key;
        final String savePath = item.value;
        // An empty url or path logs, clears current, drops the head and moves on to the next item.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            AppLog.error("AudioFileDownloader", "startDownload fail, url: " + url + ", path: " + savePath);
            this.current.downloader = null;
            this.current.url = "";
            this.current.savePath = "";
            this.pending.removeFirst();
            startNextDownload();
            return;
        }
        // The listener captures item, so callbacks from a task that was later preempted still
        // reach that item's own listener.
        NervTask nervTask = new NervTask(url, savePath, 4, DownloadType.SHORT_VIDEO, new TransferListener2() {
            @Override // sg.cymeza.voicechat.TransferListener2
            public final void onStatus(int i) {
                LogHelper3.log("onProcess()", i, "AudioFileDownloader");
                DownloadListener2 downloadlistener = item.options;
                if (downloadlistener != null) {
                    downloadlistener.onProgress(i);
                }
            }

            @Override // sg.cymeza.voicechat.TransferListener2
            public final void onError(int i) {
                LogHelper3.log("onFail()", i, "AudioFileDownloader");
                DownloadListener2 downloadlistener = item.options;
                if (downloadlistener != null) {
                    // Error codes 3001, 3002, 3003 and 3009 reach the listener as 1002, and every
                    // other code as 1001, with no exception attached.
                    downloadlistener.onError((i == 3001 || i == 3002 || i == 3003 || i == 3009) ? 1002 : 1001, null);
                }
                // The queue advances through completeCurrent only if this item is still the
                // running one; a late callback from a preempted task removes the item from pending
                // through cancelDownload instead.
                if (TextUtils.equals(AudioDownloadQueue.this.current.url, item.key) && TextUtils.equals(AudioDownloadQueue.this.current.savePath, item.value)) {
                    AudioDownloadQueue.completeCurrent(AudioDownloadQueue.this);
                } else {
                    AudioDownloadQueue.this.cancelDownload(item.key, item.value);
                }
            }

            @Override // sg.cymeza.voicechat.TransferListener2
            public final void onFile(File file) {
                AppLog.info("AudioFileDownloader", "onSuccess()" + file.getAbsolutePath());
                if (item.options != null) {
                    item.options.onSuccess(file);
                }
                // The same advance rule as in onError: complete if the item is still current,
                // otherwise remove its queued entry.
                if (TextUtils.equals(AudioDownloadQueue.this.current.url, item.key) && TextUtils.equals(AudioDownloadQueue.this.current.savePath, item.value)) {
                    AudioDownloadQueue.completeCurrent(AudioDownloadQueue.this);
                } else {
                    AudioDownloadQueue.this.cancelDownload(item.key, item.value);
                }
            }

            @Override // sg.cymeza.voicechat.TransferListener2
            public final void onBytes(long j) {
            }

            @Override // sg.cymeza.voicechat.TransferListener2
            public final void onFinished() {
                AppLog.info("AudioFileDownloader", "onStart()");
            }
        });
        // Because current is set before start(), a callback fired during start() already sees this
        // item as current and advances the queue.
        this.current.downloader = nervTask;
        this.current.savePath = savePath;
        this.current.url = url;
        nervTask.started = true;
        ((TaskImpl) nervTask.task).start();
    }
}
