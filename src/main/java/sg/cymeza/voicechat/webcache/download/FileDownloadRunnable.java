/*
 * Runs one download and reports its end state to a listener. run() settles the file name and the
 * full target path in the task's TaskData, then hands the task and its method to the shared
 * NetManager with a callback. A response marks the task DONE. A reported failure, or an exception
 * thrown by the call, goes through fail(), which stores the error, marks the task FAILED, notifies
 * the listener and logs a warning.
 */
package sg.cymeza.voicechat.webcache.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import sg.cymeza.voicechat.DownloadCallback3;
import sg.cymeza.voicechat.DownloadStateListener;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetManager;
import sg.cymeza.voicechat.StringBuilderHelper;
import sg.cymeza.voicechat.Strings;
import sg.cymeza.voicechat.WebCacheLog;
import sg.cymeza.voicechat.WebPreloadManager;
import sg.cymeza.voicechat.webcache.download.model.DownloadState;

public final class FileDownloadRunnable implements Runnable {

    public final DownloadTask task;
    public final DownloadStateListener listener;

    public FileDownloadRunnable(DownloadTask task, DownloadStateListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        final String url = task.taskData.url;

        String filename = task.taskData.filename;
        if (TextUtils.isEmpty(filename)) {
            // Derive the file name from the last path segment, without the query string
            int lastIndex = url.lastIndexOf("/");
            int queryIndex = url.indexOf("?");

            if (queryIndex != -1 && queryIndex <= lastIndex) {
                filename = null;
            } else {
                filename = url.substring(lastIndex + 1, queryIndex == -1 ? url.length() : queryIndex);
            }
            // Also covers urls ending in '/', where the last segment is empty. The fallback joins
            // the task id and the current millis, so 42 and 1000 give "421000".
            if (TextUtils.isEmpty(filename)) filename = String.valueOf(task.taskData.taskId) + System.currentTimeMillis();
        }

        task.taskData.filename = filename;
        // Set before the request starts, so the full path is already stored on the task whatever
        // the outcome.
        task.taskData.fileExistPath = StringBuilderHelper.newStringBuilder(task.taskData.downloadPath)
                .append(File.separator)
                .append(filename)
                .toString();

        WebCacheLog.logInfo(Strings.concat("FileDownloadRunnable >> CommonDownload >> Download file name is ", filename));

        try {
            NetManager.instanceHolder.getValue().download(task.taskData.method, task, new DownloadCallback3() {
                @Override
                public void onResponse(int errCode, Map<String, String> headers, InputStream inputStream) {
                    DownloadTask task = FileDownloadRunnable.this.task;
                    // The state is written to the task before the listener is called, so the
                    // listener sees DONE on the task it receives.
                    DownloadState state = task.taskData.state = DownloadState.DONE;
                    DownloadStateListener listener = FileDownloadRunnable.this.listener;
                    if (listener != null) listener.onStateChanged(task, state);
                }

                @Override
                public void onFailure(int errCode, String err) {
                    final String errorMsg = TextUtils.isEmpty(err) ? "Unknown network err" : err;
                    WebCacheLog.logInfo(Strings.concat("FileDownloadRunnable >> CommonDownload >> Download file fail, errorMsg >> ", errorMsg));

                    fail(errCode, errorMsg);
                }
            });
        } catch (Exception e) {
            // -100 marks an exception thrown by the download call itself, as opposed to a code
            // passed to onFailure.
            fail(-100, e.toString());
        }
    }

    public void fail(int errCode, String errMsg) {
        task.taskData.errCode = errCode;
        task.taskData.errMsg = errMsg;
        DownloadTask task = this.task;
        DownloadState state = task.taskData.state = DownloadState.FAILED;
        DownloadStateListener listener = this.listener;
        if (listener != null) listener.onStateChanged(task, state);

        String message = "FileDownloadRunnable >> CommonDownload >> Task failed, code:" + errCode + ",errorMsg:" + errMsg;
        Object[] args = new Object[0];
        // The manager's useSystemLog flag chooses between android.util.Log and LogFacade; the
        // formatted message is the same either way.
        if (WebPreloadManager.Companion.getInstance().useSystemLog) {
            Log.w("WebCache", WebCacheLog.format(message, args));
            return;
        }
        LogFacade.warn("WebCache", WebCacheLog.format(message, args));
    }
}
