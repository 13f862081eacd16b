package sg.cymeza.voicechat;

import java.io.File;
import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.DownloadType;
import sg.cymeza.voicechat.titan.nerv.task.Priority;
import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

/**
 * One Nerv download of url into path. Builds the TaskImpl (start it through {@link #task}) and turns its
 * events into TransferListener2 calls: start, file size, progress percent, the finished file or the error code.
 */
public final class NervTask implements TaskEventListener {
    public final String url;
    public final String path;
    public final TransferListener2 listener;
    public final Task task;
    /** Set by the caller when it starts the task; cleared when the task completes or fails. */
    public volatile boolean started;

    private long reportedSize = -1L;

    public NervTask(String url, String path, int bizType, DownloadType type, TransferListener2 listener) {
        this(url, path, bizType, type, listener, -1L, false);
    }

    /**
     * @param timeoutSeconds no timeout when not positive
     * @param highPriority runs on the high-priority channel
     */
    public NervTask(String url, String path, int bizType, DownloadType type, TransferListener2 listener,
                    long timeoutSeconds, boolean highPriority) {
        this.url = url;
        this.path = path;
        this.listener = listener;
        DownloadRequest3.Builder builder = new DownloadRequest3.Builder();
        builder.url = url;
        builder.type = type;
        builder.listener = this;
        DownloadRequest3 request = builder.build();
        request.filePath = path;
        request.bizType = bizType;
        request.timeoutSeconds = timeoutSeconds > 0L ? (int) timeoutSeconds : -1;
        if (highPriority) {
            request.priority = Priority.HIGH;
        }
        this.task = new TaskImpl(request);
    }

    /** Stops the transfer; the task reports no result afterwards. */
    public void cancel() {
        started = false;
        NervController.cancelTask(NervController.INSTANCE, (TaskImpl) task, false, true);
    }

    @Override
    public void OnStart(Task task) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void OnProgress(Task task, byte state, long done, long total) {
        if (listener == null || total <= 0L) {
            return;
        }
        if (reportedSize != total) {
            reportedSize = total;
            listener.onBytes(total);
        }
        listener.onStatus((int) (done * 100L / total));
    }

    @Override
    public void OnStatistics(Task task, Map<Integer, String> info) {
        LogFacade.debug("NervTask", "statistics of " + url + ": " + info);
    }

    @Override
    public void OnCompleted(Task task) {
        started = false;
        if (listener != null) {
            listener.onFile(new File(path));
        }
    }

    @Override
    public void OnError(Task task, int errCode) {
        started = false;
        if (listener != null) {
            listener.onError(errCode);
        }
    }
}
