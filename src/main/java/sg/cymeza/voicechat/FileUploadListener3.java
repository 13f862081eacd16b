/*
 * Relays upload task events for one file key to a ResultCallback18. Progress is passed as int
 * sizes, failure as code 12, and completion as a one-element URL array. On both error and
 * completion, the key's upload stats are unregistered first.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

public final class FileUploadListener3 implements TaskListener2 {
    public final ResultCallback18 listener;
    public final String fileKey;

    public FileUploadListener3(ResultCallback18 listener, String fileKey) {
        this.listener = listener;
        this.fileKey = fileKey;
    }

    @Override
    public final void OnStart(Task task) {
        LogFacade.info("FileUploader", "IM video OnStart " + task);
    }

    @Override
    public final void OnProgress(Task task, byte state, long currentSize, long totalSize) {
        // The arguments go as total size, then current size, and both long values are narrowed to
        // int.
        this.listener.onResult((int) totalSize, (int) currentSize, this.fileKey);
    }

    @Override
    public final void OnError(Task task, int errorCode) {
        LogFacade.error("FileUploader", "upload IM video OnError " + errorCode);
        HttpUploadStatCollector.unregister(this.fileKey);
        this.listener.onFailure(12, this.fileKey);
    }

    @Override
    public final void OnCompleted(Task task) {
        HttpUploadStatCollector.unregister(this.fileKey);
        // Assumes the task is a TaskImpl whose response resolves to the uploaded URL.
        String[] urls = new String[]{((TaskImpl) task).mResponse.resolveUrl()};
        this.listener.onEvent(this.fileKey, urls);
    }

    @Override
    public final void OnStatistics(Task task, Map<Integer, String> stats) {
    }
}
