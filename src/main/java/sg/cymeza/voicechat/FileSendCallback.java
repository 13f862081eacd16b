package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

/**
 * Nerv upload events of a file message (FileUploader.sendFileMessage) passed on to the sender's
 * listener: progress as (total, done, path), success as the file url, failure as code 12.
 */
public final class FileSendCallback implements TaskEventListener {
    public final ResultCallback18 listener;
    public final String filePath;

    public FileSendCallback(ResultCallback18 listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void OnStart(Task task) {
        LogFacade.info("FileUploader", "upload IM file start " + task);
    }

    @Override
    public void OnProgress(Task task, byte state, long done, long total) {
        if (listener != null) {
            listener.onResult((int) total, (int) done, filePath);
        }
    }

    @Override
    public void OnStatistics(Task task, Map<Integer, String> info) {
    }

    @Override
    public void OnCompleted(Task task) {
        String url = ((TaskImpl) task).mResponse.resolveUrl();
        LogFacade.info("FileUploader", "upload IM file success");
        if (listener != null) {
            listener.onEvent(filePath, url);
        }
    }

    @Override
    public void OnError(Task task, int errCode) {
        LogFacade.error("FileUploader", "upload IM file failed " + errCode);
        if (listener != null) {
            listener.onFailure(12, filePath);
        }
    }
}
