/*
 * Works out what a finished TaskImpl produced: a local path for downloads and a url for uploads.
 * It reads the task's fields directly and fetches mTaskInfo from getTaskInfo when the callbacks
 * have not set it yet, storing it back on the task.
 */
package sg.cymeza.voicechat.titan.nerv.task;

import android.text.TextUtils;

public final class TaskResponse {

    private final TaskImpl taskImpl;

    public TaskResponse(TaskImpl task) {
        this.taskImpl = task;
    }

    /**
     * Image and short video uploads return mediaUrl, which is null until onComplete sets it; other
     * tasks use the task info url and fall back to the request url when that is empty.
     */
    public String resolveUrl() {
        if (taskImpl.mRequest.uploadType == UploadType.SHORT_VIDEO || taskImpl.mRequest.uploadType == UploadType.IMAGE) {
            return taskImpl.mediaUrl;
        } else {
            if (taskImpl.mTaskInfo == null) {
                taskImpl.mTaskInfo = taskImpl.getTaskInfo();
            }
            String resultUrl = taskImpl.mTaskInfo.getUrl();
            return TextUtils.isEmpty(resultUrl) ? taskImpl.url : resultUrl;
        }
    }

    /**
     * A task with a downloadType yields a path; every other task yields a url.
     */
    public String resolveResult() {
        if (taskImpl.mRequest.downloadType != null) {
            return resolvePath();
        } else {
            return resolveUrl();
        }
    }


    /**
     * The request's local path wins when non-empty; otherwise the engine-reported path is used.
     */
    public String resolvePath() {
        TaskImpl task = taskImpl;
        if (!TextUtils.isEmpty(task.localPath)) {
            return task.localPath;
        } else {
            if (task.mTaskInfo == null) {
                task.mTaskInfo = task.getTaskInfo();
            }
            return task.mTaskInfo.getPath();
        }
    }


    @Override
    public String toString() {
        // Calls all three resolvers, so it may fetch and store mTaskInfo before reading size and
        // task id.
        String text =
                "Response{" +
                        "result=" + resolveResult() +
                        ", url=" + resolveUrl() +
                        ", path=" + resolvePath() +
                        ", fielsize=";
        if (taskImpl.mTaskInfo == null) {
            taskImpl.mTaskInfo = taskImpl.getTaskInfo();
        }
        return text + taskImpl.mTaskInfo.getSize() +
                        ", taskid=" + taskImpl.mTaskInfo.getTaskId() +
                        '}';
    }

}
