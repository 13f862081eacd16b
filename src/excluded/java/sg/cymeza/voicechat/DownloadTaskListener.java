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
    public void onFileReady(File file) {
        task.reportResult(task.targetFile.getAbsolutePath(), true);
        if (task.listener != null) {
            task.listener.onFileReady(task.targetFile);
        }
        BreakpointDownloadTask.onTaskFail(task);
    }

    @Override
    public boolean shouldCancel(int percent) {
        return task.listener != null && task.listener.shouldCancel(percent);
    }

    @Override
    public void onFailure(int errorCode, String error) {
        // The first failure triggers one retry through a fresh downloader
        if (task.started) {
            task.getClass();
            Downloader downloader = new Downloader(SharedHttp.client);
            task.getClass();
            downloader.download(task.url, task.targetFile.getAbsolutePath(), new FileTransferCallback(task));
            task.started = false;
        } else {
            task.reportResult(task.targetFile.getAbsolutePath(), false);
            if (task.listener != null) {
                task.listener.onFailure(errorCode, error);
            }
            BreakpointDownloadTask.onTaskFail(task);
        }
    }
}
