package sg.cymeza.voicechat;

import java.util.HashSet;
import java.util.Set;

import sg.cymeza.voicechat.nerv.Nerv;
import sg.cymeza.voicechat.nerv.TaskInfo;
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl;

/**
 * Creates the nerv task of an upload: nerv sends task.localPath. Requests that share a nerv
 * task are kept together under its seq id, where the controller's task listener finds them.
 */
public final class UploadStartTask implements Runnable {
    public final NervController controller;
    public final TaskImpl task;

    public UploadStartTask(NervController controller, TaskImpl task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public final void run() {
        controller.loadNerv();
        Nerv nerv = controller.nerv;
        DownloadRequest.Callback callback = task.callback;
        if (nerv == null) {
            controller.logger.LogE("NervController", "upload start, nerv not loaded");
            if (callback != null) {
                callback.onError(task, NervController.FAIL_CODE);
            }
            return;
        }
        @SuppressWarnings("unchecked")
        TaskInfo info = nerv.newUploadTask(task.taskType, task.localPath, task.strategy, NervController.buildUploadExtendMap(task), task.argMap);
        if (info == null || info.getSeq() <= 0) {
            controller.logger.LogE("NervController", "upload start failed, task=" + task.tag);
            if (callback != null) {
                callback.onError(task, NervController.FAIL_CODE);
            }
            return;
        }
        int seq = info.getSeq();
        synchronized (controller.seqTaskSets) {
            Set<DownloadRequest> set = controller.seqTaskSets.get(seq);
            if (set == null) {
                set = new HashSet<>();
                controller.seqTaskSets.put(seq, set);
            }
            set.add(task);
        }
        controller.logger.LogI("NervController", "upload started, seqId=" + seq);
    }
}
