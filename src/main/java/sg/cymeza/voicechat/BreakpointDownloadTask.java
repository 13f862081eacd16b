package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads url into targetFile with the shared HTTP client, resuming after the bytes already in the
 * file (a Range request). Progress and the result go to the task's own listener, to every listener
 * in SharedHttp.listeners, and to the AsyncResult completions.
 */
public final class BreakpointDownloadTask extends AsyncResult {

    /**
     * Counts tasks that have started and not yet finished, updated under the class lock.
     */
    public static int activeCount;
    public final Object lock = new Object();
    public volatile boolean started = true;
    public final String url;
    public final File targetFile;
    /** The listener of this one download; may be null. */
    public DownloadListener2 listener;

    public BreakpointDownloadTask(File targetFile, String url) {
        this.url = url;
        this.targetFile = targetFile;
    }

    public BreakpointDownloadTask(File targetFile, String url, int mode) {
        this.url = url;
        this.targetFile = targetFile;
    }

    /** Ends a task's share of activeCount. */
    public static void onTaskFail(BreakpointDownloadTask task) {
        synchronized (BreakpointDownloadTask.class) {
            activeCount--;
            LogFacade.debug("BreakpointDownloadTask", "onFail: " + activeCount);
            if (activeCount < 0) {
                activeCount = 0;
            }
        }
    }

    public static void onTaskFail(BreakpointDownloadTask task, int errorCode, String message) {
        onTaskFail(task);
        if (task.listener != null) {
            task.listener.onError(errorCode, message);
        }
        for (DownloadListener2 item : SharedHttp.listeners) {
            item.onError(errorCode, message);
        }
        task.complete(message, false);
    }

    private void onTaskSuccess() {
        onTaskFail(this);
        if (listener != null) {
            listener.onSuccess(targetFile);
        }
        for (DownloadListener2 item : SharedHttp.listeners) {
            item.onSuccess(targetFile);
        }
        complete(null, true);
    }

    /** Tells every listener the progress (0-100); false when one of them wants the download stopped. */
    private boolean notifyProgress(int progress) {
        boolean goOn = listener == null || listener.onProgress(progress);
        for (DownloadListener2 item : SharedHttp.listeners) {
            goOn &= item.onProgress(progress);
        }
        return goOn;
    }

    @Override
    public final void run() {
        synchronized (BreakpointDownloadTask.class) {
            activeCount++;
            LogFacade.debug("BreakpointDownloadTask", "run: " + activeCount + ", url=" + url);
        }
        notifyProgress(0);
        download();
    }

    /** One download attempt; the first failure is retried once (started marks the retry as unused). */
    private void download() {
        long existing = targetFile.exists() ? targetFile.length() : 0L;
        Request.Builder builder = new Request.Builder().url(url);
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        int errorCode;
        String message;
        try (Response response = SharedHttp.httpClient.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // A 206 continues the partial file; any other success rewrites it from the start.
                boolean append = response.code() == 206;
                long done = append ? existing : 0L;
                long total = body.contentLength() < 0 ? -1L : done + body.contentLength();
                File parent = targetFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(targetFile, append)) {
                    int read;
                    int lastProgress = -1;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                if (!notifyProgress(progress)) {
                                    onTaskFail(this, -2, "cancelled");
                                    return;
                                }
                            }
                        }
                    }
                }
                onTaskSuccess();
                return;
            }
            errorCode = response.code();
            message = "http " + response.code();
        } catch (Exception e) {
            errorCode = -1;
            message = String.valueOf(e.getMessage());
        }
        LogFacade.debug("BreakpointDownloadTask", "download failed: " + url + ", " + message + ", retry=" + started);
        if (started) {
            started = false;
            download();
        } else {
            onTaskFail(this, errorCode, message);
        }
    }
}
