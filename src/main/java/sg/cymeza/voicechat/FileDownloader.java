/*
 * Downloads one model file named BVT_MODEL into a cache directory and records its temp and final
 * names in a CacheStore. A DownloadTask's run() picks HTTP or Nerv by mode, and a failure on the
 * first path retries through the other. Results and final failures reach complete(), whose
 * compare-and-set on state lets only the first outcome notify listeners. Zip downloads land in
 * BVT_MODEL.zip and are extracted into BVT_MODEL; plain ones land in BVT_MODEL.tmp and are
 * renamed. Listeners of tasks queued in pending receive the same progress and result callbacks as
 * the owning task.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Protocol;

import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.titan.nerv.task.DownloadType;
import sg.cymeza.voicechat.titan.nerv.task.Priority;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;
import okhttp3.Call;

/**
 * 文件下载管理器：通过 Nerv 或 HTTP 下载 BVT_MODEL，并可选择解压。
 */
public final class FileDownloader {

    public static final String TAG = "FileDownloader";

    /**
     * 公共 HTTP 客户端（懒加载）
     */
    public static volatile HttpClient sSharedClient;

    /**
     * Callbacks a task reports to: onProgress receives a whole percentage, and the winning
     * complete() call sends onSuccess or onFailure once per task.
     */
    public interface DownloadListener2 {
        void onSuccess(File file);
        void onProgress(int i);

        void onFailure();
    }


    /**
     * Returns dir/BVT_MODEL when that file exists, otherwise null.
     */
    public final File findBvtModel(File file) {
        File file2 = new File(file, "BVT_MODEL");
        if (file2.exists()) {
            return file2;
        }
        return null;
    }

    /**
     * Maps a URL to the task downloading it; complete() removes the entry only while it still maps
     * to that same task.
     */
    public final ConcurrentHashMap activeTasks = new ConcurrentHashMap<>();
    public final File cacheDir;
    /**
     * Records which names are pending or ready; it is built with a callback bound to this
     * downloader.
     */
    public final CacheStore cacheStore;

    public FileDownloader(File cacheDir) {
        this.cacheDir = cacheDir;
        DownloaderCallback callback = new DownloaderCallback(this);
        this.cacheStore = new FileCacheStore(cacheDir, callback);
    }

    /**
     * 下载任务：按 mode 先走 Nerv 或 HTTP，失败后改用另一种方式。
     */
    public final class DownloadTask implements Runnable {
        public final String url;
        public final File dir;
        public final String tempName;
        public final String fileName;
        public final DownloadRequest2 request;
        public final int mode;
        public final long timeout;
        public final boolean useNerv;
        public final DownloadListener2 listener;
        /**
         * Guards pending, which is read and replaced both from progress callbacks and from
         * completion.
         */
        public final Object lock = new Object();
        /**
         * 0 means not finished; complete() moves it once to 1 on success or 2 on failure, and a
         * value of 3 suppresses progress callbacks. Both download paths start only while it is 0.
         */
        public final AtomicInteger state = new AtomicInteger(0);

        /**
         * In-flight HTTP call; complete() clears it after removing this task from activeTasks.
         */
        public volatile Call call;
        /**
         * In-flight Nerv request; set to null once Nerv reports a file or an error, or when the
         * task had already completed before the start.
         */
        public NervTask activeRequest;
        /**
         * Other tasks for the same download; their listeners also receive this task's progress and
         * result.
         */
        public List<DownloadTask> pending;

        
        /**
         * Every task uses the fixed name BVT_MODEL, mode 1 (HTTP first), timeout -1 and useNerv
         * true; the temp name depends on whether the request is a zip.
         */
        public DownloadTask(String url, File dir, DownloadRequest2 request, DownloadListener2 downloadListener2) {
            this.url = url;
            this.dir = dir;
            this.fileName = "BVT_MODEL";
            this.request = request;
            this.mode = 1;
            this.listener = downloadListener2;
            this.timeout = -1L;
            this.useNerv = true;
            this.tempName = request.isZip ? "BVT_MODEL.zip" : "BVT_MODEL.tmp";
        }

        private FileDownloader owner() {
            return FileDownloader.this;
        }


        /**
         * Takes the pending list and leaves null behind under the lock, so callers can iterate it
         * without holding the lock; returns null when nothing is queued.
         */
        public final List<DownloadTask> drainPending() {
            List<DownloadTask> list;
            synchronized (lock) {
                list = pending;
                pending = null;
                if (list == null) {
                    list = null;
                }
            }
            return list;
        }


        @Override
        public final void run() {
            YYLog.info(FileDownloader.TAG, "go in to download from " + this.url + ", dir = " + this.dir + ", mTargetName " + this.fileName);
            // With the constructor's mode of 1, this goes to HTTP first and Nerv is only the
            // fallback.
            if (this.mode == 0) {
                downloadByNerv();
            } else {
                downloadByHttp();
            }
        }

        public final void downloadByNerv() {
            YYLog.info(FileDownloader.TAG, "start downloadByNerv ");
            // Nerv writes to the temp name; the final name appears only after finishDownload.
            File downloadingFile = new File(this.dir, this.tempName);
            String tempPath = downloadingFile.getAbsolutePath();

            TransferListener2 taskListener = new DownloadTaskListener(this);

            this.activeRequest = new NervTask(url, tempPath, 1, DownloadType.SHORT_VIDEO, taskListener, timeout, false);

            // The task may have completed while the request was being built; the request is then
            // dropped without being started.
            if (this.state.get() != 0) {
                this.activeRequest = null;
                return;
            }

            // Marks the temp name as in progress before the transfer begins.
            cacheStore.markPending(tempName);

            // With useNerv set, the request is raised to HIGH priority and its type is resolved
            // again before start; otherwise it starts with its defaults.
            if (useNerv) {
                NervTask nervTask = this.activeRequest;
                nervTask.started = true;
                TaskImpl taskImpl = (TaskImpl) nervTask.task;
                DownloadRequest3 taskConfig = taskImpl.mRequest;
                taskConfig.priority = Priority.HIGH;
                taskImpl.resolveType(taskConfig);
                taskImpl.start();
            } else {
                NervTask nervTask = this.activeRequest;
                nervTask.started = true;
                ((TaskImpl) nervTask.task).start();
            }
        }

        /** Nerv transfer events of this task. */
        public final class DownloadTaskListener implements TransferListener2 {
                public final DownloadTask outer;

                public DownloadTaskListener(DownloadTask outer) {
                    this.outer = outer;
                }

                @Override
                public void onStatus(int progress) {
                    // Routed through notifyProgress so that pending listeners receive it too.
                    notifyProgress(progress);
                }

                @Override
                public void onFile(File resultFile) {
                    // Result handling runs on an IO executor; a TRUE result completes the task as
                    // a success, anything else as a failure.
                    activeRequest = null;
                    ValueConsumer<Object> onFinished = result -> complete(outer, Boolean.TRUE.equals(result));
                    AppExecutors.getInstance().execute(TaskType.IO, new DownloadFileCallable(this, resultFile), onFinished, null);
                }

                @Override
                public void onError(int i) {
                    YYLog.error(FileDownloader.TAG, "downloadByNerv: fail to download from " + url + ", reason = " + i);
                    activeRequest = null;
                    // The partial temp file is discarded before any fallback. With mode 0 Nerv was
                    // the first path, so HTTP is tried next; otherwise Nerv was the fallback and
                    // the task fails.
                    cacheStore.discard(dir, tempName);
                    if (mode == 0) {
                        downloadByHttp();
                    } else {
                        complete(DownloadTask.this, false);
                    }
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onBytes(long j) {

                }
        }

        public final void notifyProgress(int progressPercent) {
            // Once state is 3 no progress is sent, neither to this listener nor to pending ones.
            if (this.listener != null && this.state.get() != 3) {
                this.listener.onProgress(progressPercent);

                // Pending listeners are called outside the lock; the drained list is then put
                // back, merged with any tasks queued meanwhile, so later progress and the final
                // result still reach them.
                List list = drainPending();
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DownloadListener2 downloadListener2 = ((DownloadTask) it.next()).listener;
                        if (downloadListener2 != null) {
                            downloadListener2.onProgress(progressPercent);
                        }
                    }
                    synchronized (lock) {
                        List<DownloadTask> pending = this.pending;
                        if (pending != null) {
                            list.addAll(pending);
                        }
                        this.pending = list;
                    }
                }
            }
        }

        /**
         * Success is judged by whether dir/BVT_MODEL exists, not by the flag passed to complete().
         * The task's own listener and every drained pending listener receive the same outcome, and
         * the pending list is not restored afterwards.
         */
        public final void notifyListeners(DownloadTask downloadTask) {
            File file;
            boolean z;
            FileDownloader.this.getClass();
            File file2 = new File(this.dir, this.fileName);
            if (file2.exists()) {
                file = file2;
            } else {
                file = null;
            }
            List pendingTasks = drainPending();
            if (file != null) {
                z = true;
            } else {
                z = false;
            }
            DownloadListener2 taskListener = downloadTask.listener;
            if (taskListener != null) {
                if (z) {
                    taskListener.onSuccess(file);
                } else {
                    taskListener.onFailure();
                }
            }
            if (pendingTasks != null) {
                for (Object obj : pendingTasks) {
                    DownloadListener2 pendingListener = ((DownloadTask) obj).listener;
                    if (pendingListener != null) {
                        if (z) {
                            pendingListener.onSuccess(file);
                        } else {
                            pendingListener.onFailure();
                        }
                    }
                }
            }
        }

        /**
         * For a zip, extracts downloadedFile into dir/BVT_MODEL, discards the zip temp and marks
         * the name ready if extraction worked. It returns true only when extraction worked and
         * keepUnzipped is set; otherwise it deletes the extracted output and returns false.
         */
        public static boolean finishDownload(DownloadTask task, File downloadedFile) {
            boolean success;
            FileDownloader downloader = task.owner();
            if (task.request.isZip) {
                String fileName = task.fileName;
                downloader.cacheStore.markPending(fileName);
                File temp = new File(task.dir, fileName);
                boolean unzipped = FileUtils2.unzip(downloadedFile, temp);
                YYLog.info(TAG, "unzip " + fileName + " success = " + unzipped);
                boolean keepZip = unzipped && task.request.keepUnzipped;
                CacheStore store = downloader.cacheStore;
                store.discard(task.dir, task.tempName);
                if (unzipped) {
                    store.markReady(fileName);
                }
                if (!keepZip) {
                    FileUtils.deleteRecursively(temp);
                    return false;
                }
                return true;
            } else {
                downloader.getClass();
            // For a plain file, the temp is renamed to BVT_MODEL, and on success the temp name is
            // marked ready.
            File target = new File(task.dir, task.fileName);
            success = downloadedFile.renameTo(target);
            }
            if (success && !task.request.isZip) {
                downloader.cacheStore.markReady(task.tempName);
            }
            return success;
        }

        public final void downloadByHttp() {
            YYLog.info(FileDownloader.TAG, "start downloadByHttp");
            // A task that has already completed does not start a new attempt.
            if (this.state.get() != 0) {
                YYLog.info(FileDownloader.TAG, "downloadByHttp mState != STATE_INIT");
                return;
            }
            // Lazily builds one shared client from the short-timeout client, using double-checked
            // locking on the volatile field so that concurrent tasks create it only once.
            if (FileDownloader.sSharedClient == null) {
                synchronized (FileDownloader.DownloadTask.class) {
                    if (FileDownloader.sSharedClient == null) {
                        HttpClient baseClient = HttpUtil.getShortTimeoutClient();
                        // 只使用 HTTP/1.1
                        HttpClient.Builder builder = new HttpClient.Builder(baseClient);
                        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
                        FileDownloader.sSharedClient = new HttpClient(builder);
                    }
                }
            }
            HttpClient client = FileDownloader.sSharedClient;
            okhttp3.Request httpRequest;
            try {
                // A malformed or null URL makes the builder throw; that is treated as an ordinary
                // failure, so the fallback path still runs.
                httpRequest = new okhttp3.Request.Builder().url(this.url).build();
            } catch (IllegalArgumentException | NullPointerException e) {
                YYLog.warnWithThrowable(TAG, "invalid url=" + this.url, e);
                onDownloadFail(e);
                return;
            }
            this.call = client.newCall(httpRequest);
            this.call.enqueue(new Callback6() {

                @Override
                public void onFailure(Call failedCall, IOException exception) {
                    onDownloadFail(exception);
                }

                @Override
                public void onResponse(Call responseCall, okhttp3.Response response) {
                    FileOutputStream fileOutputStream = null;
                    okhttp3.ResponseBody body = response.body();

                    // A status outside 200 to 299 fails the attempt; the body is closed here
                    // because the finally below is not reached on this branch.
                    if (!response.isSuccessful()) {
                        YYLog.error(FileDownloader.TAG, "downloadByHttp: download file failed: url = " + DownloadTask.this.url + ", filename = " + DownloadTask.this.fileName + ", " + httpRequest.url());
                        onDownloadFail(null);
                        if (body != null) {
                            body.close();
                        }

                    } else {
                        boolean success = false;
                        if (body != null) {

                            String contentLengthHeader = response.header("Content-Length");
                            // Without Content-Length no percentage can be computed, so the attempt
                            // fails.
                            if (contentLengthHeader == null) {
                                YYLog.error(FileDownloader.TAG, "downloadByHttp: download file failed, content-length should not be empty: url = " + DownloadTask.this.url + ", filename = " + DownloadTask.this.fileName + ", " + httpRequest.url());
                                onDownloadFail(null);
                                body.close();
                                return;
                            }
                            int contentLength = Integer.parseInt(contentLengthHeader);

                            File taskDir = DownloadTask.this.dir;

                            try {
                                String tempName = DownloadTask.this.tempName;
                                // Creates the directory and the temp file if needed before the
                                // stream opens over it.
                                if (!taskDir.exists()) {
                                    taskDir.mkdirs();
                                }
                                File temp = new File(taskDir, tempName);
                                if (!temp.exists()) {
                                    temp.createNewFile();
                                    temp.setWritable(true);
                                }
                                FileDownloader.this.cacheStore.markPending(tempName);

                                InputStream inputStream = body.byteStream();
                                fileOutputStream = new FileOutputStream(temp);

                                byte[] bytes = new byte[4096];
                                int progress = -1;
                                int totalBytesDownloaded = 0;
                                while (true) {
                                    int size = inputStream.read(bytes);
                                    if (size <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(bytes, 0, size);
                                    totalBytesDownloaded += size;
                                    // Multiplies as long before dividing so large files don't
                                    // overflow int; for example, 30 000 000 of 120 000 000 bytes
                                    // gives 25. Progress is sent only when the whole percentage
                                    // changes.
                                    int progressPercentage = (int) (totalBytesDownloaded * 100L / contentLength);
                                    if (progressPercentage != progress) {
                                        notifyProgress(progressPercentage);
                                        progress = progressPercentage;
                                    }
                                }

                                fileOutputStream.flush();
                                // The stream is flushed before the temp file is renamed or
                                // extracted.
                                success = finishDownload(DownloadTask.this, temp);
                            } catch (IOException e) {
                                // An IO error discards the temp and, under mode 1, falls back to
                                // Nerv; the finally still closes the stream and the body.
                                FileDownloader.this.cacheStore.discard(DownloadTask.this.dir, DownloadTask.this.tempName);
                                YYLog.errorWithThrowable(FileDownloader.TAG, "fail to download " + DownloadTask.this.tempName + ", url = " + DownloadTask.this.url, e);
                                YYLog.info(FileDownloader.TAG, "downloadByHttp onDownloadFail");
                                if (DownloadTask.this.mode == 1) {
                                    downloadByNerv();
                                } else {
                                    DownloadTask.complete(DownloadTask.this, false);
                                }
                                return;
                            } finally {
                                FileUtils2.closeQuietly(fileOutputStream);
                                FileUtils2.closeQuietly(body);
                            }
                        }
                        // Reached after a successful response; a null body leaves success false.
                        DownloadTask.complete(DownloadTask.this, success);
                    }
                }
            });
        }

        /**
         * Shared HTTP failure path: logs any exception, then under mode 1 retries through Nerv,
         * otherwise completes the task as a failure.
         */
        private void onDownloadFail(Exception e) {
            if (e != null) {
                YYLog.errorWithThrowable(FileDownloader.TAG, "downloadByHttp: download file failed: url = " + DownloadTask.this.url + ", filename = " + DownloadTask.this.fileName, e);
            }
            YYLog.info(FileDownloader.TAG, "downloadByHttp onDownloadFail");
            if (DownloadTask.this.mode == 1) {
                downloadByNerv();
            } else {
                DownloadTask.complete(DownloadTask.this, false);
            }
        }

        /**
         * Only the first call moves state away from 0; later calls are ignored, except that a late
         * success removes the final name from the cache store. The winner drops its activeTasks
         * entry if that entry still maps to this task, clears call when it did, and then notifies
         * listeners.
         */
        public static void complete(DownloadTask task, boolean succeeded) {
            if (!task.state.compareAndSet(0, succeeded ? 1 : 2)) {
                if (succeeded) {
                    task.owner().cacheStore.remove(task.fileName);
                }
                return;
            }
            if (task.owner().activeTasks.remove(task.url, task)) {
                task.call = null;
            }
            task.notifyListeners(task);
        }
    }
}
