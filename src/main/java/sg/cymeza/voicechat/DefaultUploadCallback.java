package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;

/** The app-wide upload observer installed at start: logs every upload's start, outcome and statistics. */
public final class DefaultUploadCallback implements TaskEventListener {
    private static final String TAG = "UploadManager";

    @Override
    public void OnStart(Task task) {
        LogFacade.info(TAG, "upload start " + task);
    }

    @Override
    public void OnProgress(Task task, byte state, long done, long total) {
    }

    @Override
    public void OnStatistics(Task task, Map<Integer, String> info) {
        LogFacade.info(TAG, "upload statistics " + task + ": " + info);
    }

    @Override
    public void OnCompleted(Task task) {
        LogFacade.info(TAG, "upload completed " + task);
    }

    @Override
    public void OnError(Task task, int errCode) {
        LogFacade.error(TAG, "upload failed " + task + ", error=" + errCode);
    }
}
