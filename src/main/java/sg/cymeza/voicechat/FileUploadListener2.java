/*
 * Forwards upload task events for one file to an UploadListener, tagging each event with the file
 * name. Completion sends the resolved response, an error sends its code, and progress sends the
 * byte totals. Start only logs, and statistics are ignored.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

public final class FileUploadListener2 implements TaskListener2 {

    public final UploadListener callback;

    public final String fileName;

    /**
     * The uploader is kept only as its UploadListener interface.
     */
    public FileUploadListener2(UploadManager2 uploader, String fileName) {
        this.callback = uploader;
        this.fileName = fileName;
    }

    @Override
    public final void OnCompleted(Task task) {
        // Wraps the single response result in a one-element array for onEvent.
        String[] results = {((TaskImpl) task).mResponse.resolveResult()};
        this.callback.onEvent(this.fileName, results);
        LogFacade.info("FileUploader", "upload IM normal file success");
    }

    @Override 
    public final void OnError(Task task, int code) {
        LogFacade.error("FileUploader", "uploadNorFileInNerv onFailed");
        this.callback.onFailure(code, this.fileName);
    }

    @Override
    public final void OnProgress(Task task, byte b, long processed, long total) {
        // The long byte counts are cast to int, so values above Integer.MAX_VALUE wrap. Note that
        // total is passed before processed.
        this.callback.onResult((int) total, (int) processed, this.fileName);
    }

    @Override
    public final void OnStart(Task task) {
        LogFacade.info("FileUploader", "upload IM normal file start " + task);
    }

    @Override
    public final void OnStatistics(Task task, Map<Integer, String> map) {
    }
}
