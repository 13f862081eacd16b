package sg.cymeza.voicechat;

import java.io.File;

/**
 * 下载任务监听器实现类
 * 负责处理下载过程中的状态回调和回调分发
 */
public final class DownloadTaskListener implements DownloadListener2 {

    public final BreakpointDownloadTask task;

    public DownloadTaskListener(BreakpointDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(File file) {
        BreakpointDownloadTask.onTaskFail(task);
        if (task.listener != null) {
            task.listener.onSuccess(task.targetFile);
        }
        task.complete(null, true);
    }

    @Override
    public boolean onProgress(int percent) {
        return task.listener == null || task.listener.onProgress(percent);
    }

    @Override
    public void onError(int errorCode, String error) {
        // The first failure triggers one retry: the task downloads again, resuming the partial file.
        if (task.started) {
            task.started = false;
            // run() counts the task as active again, so this attempt's share is ended first.
            BreakpointDownloadTask.onTaskFail(task);
            task.run();
        } else {
            BreakpointDownloadTask.onTaskFail(task, errorCode, error);
        }
    }
}
