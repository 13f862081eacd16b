/*
 * Schedules video downloads, using each video's URL as the key across four maps: a queue of
 * waiting messages, the running tasks, active messages, and the per-URL callbacks. addDownload
 * registers a URL and queues its message; startPending then turns queued messages into running
 * tasks until the running count reaches maxConcurrent. The manager passes itself as each task's
 * callback and reposts task events onto the daemon handler. The transfer methods hand URLs, tasks
 * and callbacks over to another manager and point the moved tasks' callbacks at it.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import sg.ixvalin.sdk.message.datatype.ImVideoMessage;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

public final class ImVideoDownloadManager implements VoiceCallback {
    public final HashMap<String, ImVideoMessage> activeMessages;
    public final AppConfigAccessor accountInfo;
    /**
     * A URL counts as registered exactly when it has an entry here; addDownload keeps the first
     * callback for a URL and ignores any later ones.
     */
    public final HashMap<String, VoiceCallback> callbacks;
    public final Context context;
    /**
     * The size of this map is the number of slots in use that startPending measures against
     * maxConcurrent.
     */
    public final HashMap<String, VideoDownloadTask> downloads;
    // Messages waiting for a free download slot
    public final HashMap<String, ImVideoMessage> messages;
    /**
     * For example, a limit of 3 with one running task leaves two slots for queued messages.
     */
    public final int maxConcurrent;

    public ImVideoDownloadManager(Context context, com.yy.sdk.config.SdkConfig accountInfo, int maxConcurrent) {
        this.context = context;
        this.accountInfo = accountInfo;
        this.messages = new HashMap<>();
        this.downloads = new HashMap<>();
        this.activeMessages = new HashMap<>();
        this.callbacks = new HashMap<>();
        this.maxConcurrent = maxConcurrent;
    }

    public final void addDownload(BGVideoMessage message, VoiceCallback callback) throws RemoteException {
        String url;

        // A null message or an empty URL is reported as onError(-1, null) on the given callback.
        if (message != null) {
            url = message.getVideoUrl();
            if (!TextUtils.isEmpty(url)) {
                // For a URL that is already registered, a paused running task is resumed and
                // nothing else changes; otherwise the code falls through to startPending.
                if (this.callbacks.get(url) != null) {
                    VideoDownloadTask task = this.downloads.get(url);
                    if ((task != null) && (task.activeTask != null) && (task.activeTask.paused.get())) {
                        task.resumeDownload();
                        return;
                    }
                } else {
                    this.callbacks.put(url, callback);
                    this.messages.put(message.getVideoUrl(), message);
                }

                startPending();
                return;
            }
        }
        callback.onError(-1, null);
    }

    /**
     * Stops any running task and drops the URL from all four maps. It does not call startPending,
     * so the freed slot stays empty until something else starts queued work.
     */
    public final void removeTask(String url) throws RemoteException {
        final VideoDownloadTask task = this.downloads.remove(url);
        final HashMap<String, ImVideoMessage> tempMessages = this.messages;
        final HashMap<String, ImVideoMessage> tempActiveMessages = this.activeMessages;
        final HashMap<String, VoiceCallback> tempCallbacks = this.callbacks;
        if (task != null) {
            task.stopDownload();
        }
        tempMessages.remove(url);
        tempActiveMessages.remove(url);
        tempCallbacks.remove(url);
    }

    public final void resumeAll() throws RemoteException {
        for (String key : this.downloads.keySet()) {
            final VideoDownloadTask task = this.downloads.get(key);
            if (task != null) {
                task.resumeDownload();
            }
        }
    }

    public final void pauseAll() throws RemoteException {
        for (String key : this.downloads.keySet()) {
            final VideoDownloadTask task = this.downloads.get(key);
            if (task != null) {
                // Logs "null" when the task has no active downloader.
                String className = task.activeTask != null ? VideoFileDownloader.class.getSimpleName() : "null";
                LogFacade.debug("ImVideosDLTaskV2", "pauseDownload " + className + " url=" + task.url);
                VideoFileDownloader activeTask = task.activeTask;

                // Pausing only sets the downloader's flag; the task stays in downloads and still
                // occupies its slot.
                if (activeTask != null) {
                    activeTask.paused.set(true);
                }
            }
        }
    }

    // Starts queued downloads while there are free slots.
    public final void startPending() throws RemoteException {
        final int downloadSize = this.downloads.size();
        int remaining = this.maxConcurrent - downloadSize;

        if (remaining <= 0 || this.messages.size() <= 0) {
            return;
        }

        final ArrayList<String> toDelete = new ArrayList<>();
        final File dir = StringUtils3.getVideoDirectory(this.context);

        // For example, with three free slots... Slots run out and the loop stops: with 2 free and
        // 4 queued, two tasks start and two messages stay queued.
        for (String key : this.messages.keySet()) {
            ImVideoMessage message = this.messages.get(key);
            // A null queued message is dropped and its callback gets onError(-1, url); this check
            // comes before the slot check.
            if (message == null) {
                toDelete.add(key);
                final VoiceCallback callback = this.callbacks.remove(key);
                if (callback != null) {
                    callback.onError(-1, key);
                }
            } else if (remaining <= 0) {
                break;
            } else {
                final int uid = (int) message.chatId;
                // A message counts as incoming when its uid differs from the account's app ID, and
                // this flag feeds the file path.
                final boolean incoming = message.uid != this.accountInfo.getAppId();
                final File chatDir = StringUtils3.getChatDirectory(dir, uid, true);
                final String filePath;
                filePath = chatDir != null ? StringUtils3.getVideoFilePath(chatDir, message.time, incoming) : "";

                // If no chat directory or file path is produced, the message stays queued and uses
                // no slot.
                if (!TextUtils.isEmpty(filePath)) {

                    final String videoUrl = message.getVideoUrl();

                    VideoDownloadTask.DownloadStats stats = new VideoDownloadTask.DownloadStats();
                    stats.totalBytes = System.currentTimeMillis();
                    stats.startTime = 0;
                    stats.totalBytes = System.currentTimeMillis();
                    final VideoDownloadTask task = new VideoDownloadTask(
                            videoUrl,
                            filePath,
                            this,
                            stats
                    );
                    // Keys are collected and removed after the loop, because removing them during
                    // iteration would break the key-set iterator.
                    toDelete.add(key);
                    this.downloads.put(key, task);

                    LogFacade.debug("ImVideosDLTaskV2", "startDownload url=" + task.url);
                    // Clearing the active downloader before startDownload means the task begins
                    // without one.
                    task.activeTask = null;
                    task.startDownload();

                    remaining--;
                }
            }
        }
        if (toDelete.size() > 0) {
            for (String item : toDelete) {
                this.messages.remove(item);
            }
        }

    }

    public final void transferAll(ImVideoDownloadManager manager) throws RemoteException {

        // Every map is moved in full. Entries with the same URL already in the target are
        // overwritten, and this manager ends up empty.
        manager.activeMessages.putAll(this.activeMessages);
        this.activeMessages.clear();

        manager.downloads.putAll(this.downloads);
        for (String key : this.downloads.keySet()) {
            final VideoDownloadTask task = this.downloads.get(key);
            if (task != null) {
                // Moved tasks report to the target manager from now on.
                task.setCallback(manager);
            }
        }
        this.downloads.clear();

        manager.messages.putAll(this.messages);
        this.messages.clear();

        manager.callbacks.putAll(this.callbacks);
        this.callbacks.clear();
    }

    /**
     * Only a URL with a registered callback moves. A URL missing from another map, other than the
     * queue, is stored in the target map as a null value.
     */
    public final void transferTask(String url, ImVideoDownloadManager manager) throws RemoteException {
        LogFacade.verbose("ImVideosDownloadManager", "pop url=" + url);
        if (this.callbacks.containsKey(url)) {
            // The active message and callback are stored in the target even when they are null.
            manager.activeMessages.put(url, this.activeMessages.remove(url));
            final VideoDownloadTask task = this.downloads.remove(url);
            if (task != null) {
                task.setCallback(manager);
                manager.downloads.put(url, task);
            }
            final ImVideoMessage pending = this.messages.remove(url);
            if (pending != null) {
                manager.messages.put(url, pending);
            }
            manager.callbacks.put(url, this.callbacks.remove(url));
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) throws RemoteException {
        // The error is not handled on the calling thread; a RetryDownloadTask deals with it on the
        // daemon handler.
        ThreadHandlers.getDaemonHandler().post(new RetryDownloadTask(this, errorMsg, errorCode));
    }

    @Override
    public final void onJoinResult(String joinConfig) throws RemoteException {
        // The join result is forwarded later to the URL's callback, which is not removed.
        ThreadHandlers.getDaemonHandler().post(new PopCallbackRunnable(joinConfig, this));
    }

    @Override
    public final void onMediaEvent(int uid, int eventCode, String data) throws RemoteException {
        ThreadHandlers.getDaemonHandler().post(new MediaEventRunnable(this, data, uid, eventCode));
    }

    @Override
    public final void onSessionUpdate(String s, String s1) throws RemoteException {
        // Handled on the daemon handler: the URL's task is stopped and the URL is cleared from
        // running, active and callback maps, the stored callback is told, and startPending fills
        // the freed slot.
        ThreadHandlers.getDaemonHandler().post(new Runnable() {
            @Override
            public final void run() {
                String url = s;
                String buckets = s1;
                try {
                    VideoDownloadTask task = downloads.remove(url);
                    if (task != null) {
                        task.stopDownload();
                    }
                    activeMessages.remove(url);
                    VoiceCallback callback = callbacks.remove(url);
                    if (callback != null) {
                        callback.onSessionUpdate(url, buckets);
                    }
                    startPending();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
