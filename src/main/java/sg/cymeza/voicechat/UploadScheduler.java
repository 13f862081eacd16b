/*
 * Runnable that starts an upload task in the Nerv engine for a DownloadRequest, or attaches the
 * request to an existing one. It records the request under the task's seq in
 * controller.seqTaskSets, and each access to that map is synchronized on it. An existing task (seq
 * > 0) is handled by state: a finished task with an outdated limit gets a limit update and is then
 * replaced by a new upload; a paused task is resumed; a running or waiting task just gains the
 * request. If an in-place limit update fails, a new upload is created with the force-new flag.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import sg.cymeza.voicechat.nerv.ChanType;
import sg.cymeza.voicechat.nerv.Nerv;
import sg.cymeza.voicechat.nerv.TaskArgType;
import sg.cymeza.voicechat.nerv.TaskInfo;
import sg.cymeza.voicechat.nerv.TaskState;
import sg.cymeza.voicechat.nerv.TaskStrategy;
import sg.cymeza.voicechat.nerv.TaskType;

public final class UploadScheduler implements Runnable {
    public final NervController controller;
    public final DownloadRequest task;

    public UploadScheduler(NervController controller, DownloadRequest task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public final void run() {
        NervController controller = this.controller;
        DownloadRequest task = this.task;
        TaskInfo taskInfo = task.getTaskInfo();
        boolean forceNew;
        // The labeled block decides whether the existing task can be reused; break existing jumps
        // straight to task creation with forceNew set.
        existing: {
            // A seq of 0 or below means the request has no engine task yet, so control falls
            // through to a fresh upload.
            if (taskInfo.getSeq() > 0) {
                // Among states other than paused, running and waiting, only DONE is handled here;
                // every other such state ends in the status error further down.
                if (taskInfo.getState() != TaskState.PAUSED && taskInfo.getState() != TaskState.RUNNING
                        && taskInfo.getState() != TaskState.WAITING) {
                    // A finished task is outdated when it had a limit but the new size is unknown
                    // (-1), or when its limit is below the new size; e.g. limit 100 with fileSize
                    // 200 qualifies, but limit 200 with fileSize 100 does not.
                    if (taskInfo.getState() == TaskState.DONE
                            && (taskInfo.getSizeLimit() > 0L && task.fileSize == -1L
                            || taskInfo.getSizeLimit() < task.fileSize)) {
                        int seq = taskInfo.getSeq();
                        long limitSize = task.fileSize;
                        HashMap extendMap = NervController.buildUploadExtendMap(task);
                        Nerv nerv = controller.nerv;
                        if (nerv != null) {
                            nerv.updateTaskParam(seq, limitSize, extendMap);
                        }
                        controller.logger.LogE("NervController", "doUpload, update task size limit for after done...");
                        // the finished task is not reused, a new upload is scheduled below
                        taskInfo = null;
                    }
                } else if (taskInfo.getSizeLimit() != task.fileSize) {
                    // A live task whose limit differs from the request's size is updated in place,
                    // e.g. limit 100 with fileSize 150; with no engine, or a false result from the
                    // update, a new task is forced instead.
                    controller.logger.LogI("NervController",
                            "doUpload, try update task size limit " + task.fileSize + ", old :" + taskInfo.getSizeLimit());
                    int seq = taskInfo.getSeq();
                    long limitSize = task.fileSize;
                    HashMap extendMap = NervController.buildUploadExtendMap(task);
                    Nerv nerv = controller.nerv;
                    if (nerv == null || !nerv.updateTaskParam(seq, limitSize, extendMap)) {
                        controller.logger.LogE("NervController", "doUpload, update task size limit fail");
                        forceNew = true;
                        break existing;
                    }
                }
            }
            // Reached after a successful or unneeded limit update, after an outdated DONE task was
            // cleared to null, or when there is no seq.
            forceNew = false;
            if (taskInfo != null && taskInfo.getSeq() > 0) {
                // A paused task is rescheduled at LOW strategy and the request joins its set; if
                // the seq has no set yet, one is created and a warning is logged.
                if (taskInfo.getState() == TaskState.PAUSED) {
                    int seq = taskInfo.getSeq();
                    TaskStrategy strategy = TaskStrategy.LOW;
                    controller.loadNerv();
                    Nerv nerv = controller.nerv;
                    if (nerv != null) {
                        nerv.scheduleTask(seq, strategy);
                    }
                    synchronized (controller.seqTaskSets) {
                        Set<DownloadRequest> dstSets = controller.seqTaskSets.get(taskInfo.getSeq());
                        if (dstSets != null) {
                            dstSets.add(task);
                            controller.logger.LogI("NervController", "scheduleTask, resume upload, seqId=" + taskInfo.getSeq());
                        } else {
                            HashSet<DownloadRequest> newSets = new HashSet<>();
                            newSets.add(task);
                            controller.seqTaskSets.put(taskInfo.getSeq(), newSets);
                            controller.logger.LogW("NervController",
                                    "scheduleTask, resume upload but the seqId is not in map, seqId=" + taskInfo.getSeq());
                        }
                        return;
                    }
                }
                // A DONE task whose limit is still current, or any state other than running and
                // waiting, is logged as a status error, and the request is not recorded.
                if (taskInfo.getState() != TaskState.RUNNING && taskInfo.getState() != TaskState.WAITING) {
                    controller.logger.LogE("NervController",
                            "scheduleTask, upload task status error, seqId=" + taskInfo.getSeq() + ", status="
                            + taskInfo.getState());
                    return;
                }
                // A running or waiting task keeps going; the request only joins its seq's set,
                // which is created with a warning if missing.
                synchronized (controller.seqTaskSets) {
                    Set<DownloadRequest> dstSets2 = controller.seqTaskSets.get(taskInfo.getSeq());
                    if (dstSets2 != null) {
                        dstSets2.add(task);
                        controller.logger.LogI("NervController",
                                "scheduleTask, upload already running/waiting, seqId=" + taskInfo.getSeq());
                    } else {
                        HashSet<DownloadRequest> newSets = new HashSet<>();
                        newSets.add(task);
                        controller.seqTaskSets.put(taskInfo.getSeq(), newSets);
                        controller.logger.LogW("NervController",
                                "scheduleTask, upload already running/waiting but the seq is not in map, seqId="
                                + taskInfo.getSeq());
                    }
                    return;
                }
            }
        }
        // New-task path: the request's fields are copied into locals before the engine arguments
        // are built.
        TaskType uploadType = task.taskType;
        String path = task.localPath;
        TaskStrategy strategy = TaskStrategy.LOW;
        int serviceType = task.bizType;
        HashMap extendMap = NervController.buildUploadExtendMap(task);
        long limitSize = task.fileSize;
        ChanType chanType = ChanType.NONE;
        long bps = task.uploadBps;
        int exportTimeoutSeconds = task.minUploadSpeedBps;
        boolean isEnableLimitMode = task.enableLimitMode;
        controller.loadNerv();
        TaskInfo newTaskInfo;
        // If there is still no engine after loading, nothing is created and the request is not
        // recorded.
        if (controller.nerv == null) {
            newTaskInfo = null;
        } else {
            HashMap<TaskArgType, String> taskArgs = new HashMap<>();
            // Each optional argument is added only when it differs from its unset marker: 0 for
            // the service type, -1 for the sizes and the timeout, false for the flag. Values go in
            // as decimal strings, e.g. fileSize 2048 becomes "2048".
            if (serviceType != 0) {
                taskArgs.put(TaskArgType.ARG_SERVICE_TYPE, String.valueOf(serviceType));
            }
            if (limitSize != -1L) {
                taskArgs.put(TaskArgType.ARG_LIMIT_SIZE, String.valueOf(limitSize));
            }
            if (forceNew) {
                taskArgs.put(TaskArgType.ARG_FORCE_NEW, "1");
            }
            if (bps != -1L) {
                taskArgs.put(TaskArgType.ARG_ESTIMATE_SIZE, String.valueOf(bps));
            }
            if (exportTimeoutSeconds != -1) {
                taskArgs.put(TaskArgType.ARG_TIMEOUT_SEC_FOR_WAITING_EXPORT, String.valueOf(exportTimeoutSeconds));
            }
            if (isEnableLimitMode) {
                taskArgs.put(TaskArgType.ARG_ENABLE_LIMIT_MODE, "1");
            }
            newTaskInfo = controller.nerv.newUploadTask(uploadType, path, strategy, extendMap, taskArgs);
        }
        // A null result from newUploadTask also ends the run without recording the request.
        if (newTaskInfo == null) {
            return;
        }
        synchronized (controller.seqTaskSets) {
            Set<DownloadRequest> dstSets3 = controller.seqTaskSets.get(newTaskInfo.getSeq());
            // A new seq normally has no set yet; if one already exists, the request is added to it
            // and a warning is logged.
            if (dstSets3 == null) {
                HashSet<DownloadRequest> newSets = new HashSet<>();
                newSets.add(task);
                controller.seqTaskSets.put(newTaskInfo.getSeq(), newSets);
                controller.logger.LogI("NervController", "scheduleTask, new upload, seqId=" + newTaskInfo.getSeq());
            } else {
                dstSets3.add(task);
                controller.logger.LogW("NervController",
                        "scheduleTask, new upload but the seqId already exist, seqId=" + newTaskInfo.getSeq());
            }
            return;
        }
    }
}
