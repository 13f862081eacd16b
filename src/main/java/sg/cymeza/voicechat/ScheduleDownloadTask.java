/*
 * Schedules one DownloadRequest on the Nerv engine held by NervController, grouping requests that
 * share a task by sequence id in seqTaskSets. It first looks up an existing task by the request's
 * type and url. If that task has a positive seq, it registers a global listener and attaches the
 * request, resuming the task at LOW strategy if it is paused. Otherwise it creates a new task from
 * the request's url, path, strategy and extra arguments, and records the request under the new
 * seq. All map changes happen while holding seqTaskSets as the lock.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import sg.cymeza.voicechat.nerv.ChanSpecEnum;
import sg.cymeza.voicechat.nerv.Nerv;
import sg.cymeza.voicechat.nerv.TaskArgType;
import sg.cymeza.voicechat.nerv.TaskInfo;
import sg.cymeza.voicechat.nerv.TaskState;
import sg.cymeza.voicechat.nerv.TaskStrategy;
import sg.cymeza.voicechat.nerv.TaskType;

public final class ScheduleDownloadTask implements Runnable {
    public final NervController controller;
    public final DownloadRequest request;

    public ScheduleDownloadTask(NervController nervController, DownloadRequest downloadRequest) {
        this.controller = nervController;
        this.request = downloadRequest;
    }

    @Override
    public final void run() {
        NervController nervController = this.controller;
        DownloadRequest request = this.request;
        TaskType lookupType = request.taskType;
        String lookupKey = request.url;
        // loadNerv runs before every read of the nerv field in this method.
        nervController.loadNerv();
        Nerv lookupNerv = nervController.nerv;
        TaskInfo findTask = lookupNerv == null ? null : lookupNerv.findTask(0, lookupType, lookupKey, "");
        // Because the lookup and insert happen under one lock, two requests for the same seq that
        // run under this lock share a single set instead of each creating one.
        synchronized (nervController.seqTaskSets) {
            // A positive seq means an existing task; zero or below leads to the branch that
            // creates a new task.
            if (findTask.getSeq() > 0) {
                // A path mismatch is only logged, and the request still joins the existing task.
                if (!TextUtils.equals(findTask.getPath(), request.localPath)) {
                    nervController.logger.LogE("NervController", "doDownload, findTask seqId=" + findTask.getSeq() + ", but dstpath=" + findTask.getPath() + " not equal to srcpath=" + request.localPath);
                }
                TaskType listenType = request.taskType;
                String listenKey = request.url;
                nervController.loadNerv();
                Nerv listenerNerv = nervController.nerv;
                if (listenerNerv != null) {
                    // The listener is registered before the state checks, so it is registered even
                    // when the state turns out to be neither paused, running nor waiting.
                    listenerNerv.regTaskGlobalListener(0, listenType, listenKey, "");
                }
                Set<DownloadRequest> set = nervController.seqTaskSets.get(findTask.getSeq());
                // A paused task is rescheduled at LOW strategy, not the request's own strategy,
                // and then the request is added to the task's set.
                if (findTask.getState() == TaskState.PAUSED) {
                    int seq = findTask.getSeq();
                    TaskStrategy lowStrategy = TaskStrategy.LOW;
                    nervController.loadNerv();
                    Nerv scheduleNerv = nervController.nerv;
                    if (scheduleNerv != null) {
                        scheduleNerv.scheduleTask(seq, lowStrategy);
                    }
                    // No set yet for this seq: a new set holding only this request is stored and a
                    // warning is logged.
                    if (set == null) {
                        HashSet<DownloadRequest> hashSet = new HashSet<>();
                        hashSet.add(request);
                        nervController.seqTaskSets.put(findTask.getSeq(), hashSet);
                        nervController.logger.LogW("NervController", "scheduleTask, resume download but the seqId is not in map, seqId=" + findTask.getSeq());
                        return;
                    }
                    set.add(request);
                    nervController.logger.LogI("NervController", "scheduleTask, resume download, seqId=" + findTask.getSeq());
                } else if (findTask.getState() == TaskState.RUNNING || findTask.getState() == TaskState.WAITING) {
                    if (set == null) {
                        HashSet<DownloadRequest> hashSet2 = new HashSet<>();
                        hashSet2.add(request);
                        nervController.seqTaskSets.put(findTask.getSeq(), hashSet2);
                        nervController.logger.LogW("NervController", "scheduleTask, download already running/waiting but the seqId is not in map, seqId=" + findTask.getSeq());
                        return;
                    }
                    set.add(request);
                    nervController.logger.LogI("NervController", "scheduleTask, download already running/waiting, seqId=" + findTask.getSeq() + ", state=" + findTask.getState());
                } else {
                    // In any other state the request is not recorded in seqTaskSets, and only an
                    // error is logged.
                    nervController.logger.LogE("NervController", "scheduleTask, download task status error, seqId=" + findTask.getSeq() + ", status=" + findTask.getState());
                }
            } else {
                // argMap is cloned so the extra arguments added below do not change the request's
                // own map.
                HashMap hashMap = (HashMap) request.argMap.clone();
                int i = request.bizType;
                // Each optional setting is added only when it differs from its default: bizType 0,
                // chanSpec NONE, enableLimitMode false and timeoutSeconds -1 are all left out.
                if (i != 0) {
                    hashMap.put(TaskArgType.ARG_SERVICE_TYPE, String.valueOf(i));
                }
                ChanSpecEnum chanSpecEnum = request.chanSpec;
                if (chanSpecEnum != ChanSpecEnum.NONE) {
                    // chanSpec is sent as its ordinal, so reordering ChanSpecEnum changes the
                    // value passed.
                    hashMap.put(TaskArgType.ARG_CHAN_SPEC, String.valueOf(chanSpecEnum.ordinal()));
                }
                if (request.enableLimitMode) {
                    hashMap.put(TaskArgType.ARG_ENABLE_LIMIT_MODE, "1");
                }
                int timeoutSeconds = request.timeoutSeconds;
                if (timeoutSeconds != -1) {
                    // For example, a timeoutSeconds of 30 adds the string "30".
                    hashMap.put(TaskArgType.ARG_TIMEOUT_SEC_WAITING_FOR_RESPONSE, String.valueOf(timeoutSeconds));
                }
                TaskType taskType = request.taskType;
                String str = request.url;
                String localPath = request.localPath;
                TaskStrategy taskStrategy = request.strategy;
                nervController.loadNerv();
                Nerv nerv = nervController.nerv;
                TaskInfo newTask = nerv == null ? null : nerv.newTask(taskType, str, localPath, taskStrategy, hashMap);
                // A new seq normally has no set yet; if one already exists, the request is not
                // added and only an error is logged.
                if (nervController.seqTaskSets.get(newTask.getSeq()) == null) {
                    HashSet<DownloadRequest> hashSet3 = new HashSet<>();
                    hashSet3.add(request);
                    nervController.seqTaskSets.put(newTask.getSeq(), hashSet3);
                    nervController.logger.LogI("NervController", "scheduleTask, new download, seqId=" + newTask.getSeq());
                    return;
                }
                nervController.logger.LogE("NervController", "scheduleTask, new download but the seqId already exist, seqId=" + newTask.getSeq());
            }
        }
    }
}
