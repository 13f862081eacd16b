/*
 * Adapts a DownloadRequest3 into the engine's DownloadRequest so one class serves uploads and
 * downloads. The constructor copies request fields, picks taskType and chanSpec through
 * resolveType, and installs a Callback. start queues a start task and an optional timeout task on
 * NervController's executor. The Callback records mState and mTaskInfo and forwards each event to
 * the request's listener with this wrapper as the task. TaskResponse reads the same fields
 * afterwards to work out the result url or path.
 */
package sg.cymeza.voicechat.titan.nerv.task;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.DownloadRequest;
import sg.cymeza.voicechat.DownloadStartTask;
import sg.cymeza.voicechat.DownloadTimeoutTask;
import sg.cymeza.voicechat.NervController;
import sg.cymeza.voicechat.DownloadRequest3;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.UploadStartTask;
import sg.cymeza.voicechat.UploadTimeoutTask;
import sg.cymeza.voicechat.nerv.ChanSpecEnum;
import sg.cymeza.voicechat.nerv.TaskArgType;
import sg.cymeza.voicechat.nerv.TaskInfo;
import sg.cymeza.voicechat.nerv.TaskStrategy;
import sg.cymeza.voicechat.nerv.TaskType;

/**
 * Wraps a DownloadRequest3 as a DownloadRequest for both directions. A non-null uploadType means
 * upload; otherwise it is a download.
 */
public final class TaskImpl extends DownloadRequest implements Task {

    /**
     * The uploadType and downloadType of this request decide the task's direction and its result,
     * and its listener receives every callback.
     */
    public final DownloadRequest3 mRequest;
    /**
     * Starts UNKNOWN, becomes WAITING in start, then follows callbacks; onError always leaves it
     * at ERROR.
     */
    public State mState = State.UNKNOWN;
    /**
     * Filled by the callbacks and read lazily by TaskResponse, which fetches it itself when still
     * null.
     */
    public TaskInfo mTaskInfo;
    public final TaskResponse mResponse = new TaskResponse(this);
    /**
     * Set only by onComplete for image and short video uploads, so it stays null for other tasks
     * and before completion.
     */
    public String mediaUrl;

    public TaskImpl(DownloadRequest3 request) {
        mRequest = request;
        TitanLogger.Holder.INSTANCE.verbose("Task", "newTask request " + request);
        resolveType(request);
        this.localPath = mRequest.filePath;
        this.url = mRequest.url;
        this.bizType = mRequest.bizType;
        // Every task gets LOW strategy here whatever its priority; priority only affects taskType
        // and chanSpec.
        this.strategy = TaskStrategy.LOW;
        this.timeoutSeconds = mRequest.timeoutSeconds;
        this.tag = mRequest.tag;

        // Keys are TaskArgType ordinals; a negative or too-large key, such as -1, is logged and
        // dropped rather than stored in argMap.
        TaskArgType[] argTypes = TaskArgType.values();
        for (Map.Entry<Integer, String> entry : mRequest.argMap.entrySet()) {
            int key = entry.getKey();
            if (key < 0 || key >= argTypes.length) {
                TitanLogger.Holder.INSTANCE.error("Task", "unknown extra arg type: " + key);
                continue;
            }

            this.argMap.put(argTypes[key], entry.getValue());
        }

        //upload task arg
        if (mRequest.uploadType != null ) {
            // A missing cloudInfo leaves bucket and bId null instead of failing construction.
            DownloadRequest3.CloudInfo cloudInfo = mRequest.cloudInfo;
            this.bucket = cloudInfo != null ? cloudInfo.bucket : null;
            this.bId = cloudInfo != null ? cloudInfo.bId : null;
            this.cacheKey = mRequest.cacheKey;
            this.fileSize = mRequest.fileSize;
            this.fileName = mRequest.fileName;
        }

        // Each event updates mState and mTaskInfo before the listener sees it, and the listener is
        // handed this wrapper rather than the engine's task object.
        callback = new Callback() {
            @Override
            public final void onComplete(DownloadRequest task) {
                mState = State.DONE;
                mTaskInfo = task.getTaskInfo();
                // image and short video uploads need the media url in the task extras
                if (mRequest.uploadType == UploadType.IMAGE || mRequest.uploadType == UploadType.SHORT_VIDEO) {
                    TaskInfo taskInfo = task.getTaskInfo();
                    // A null task info, a missing key 1000 or an empty value turns success into
                    // failure code 100, so the listener gets OnError, the state ends at ERROR and
                    // OnCompleted is never called.
                    if (taskInfo == null) {
                        onError(TaskImpl.this, 100);
                        return;
                    }
                    HashMap<Integer, String> extra = taskInfo.getExtra();
                    if(!extra.containsKey(1000)) {
                        onError(TaskImpl.this, 100);
                        return;
                    }

                    mediaUrl = extra.get(1000);

                    if(TextUtils.isEmpty(mediaUrl)) {
                        onError(task, 100);
                        return;
                    }
                }

                // Reached only when the media url check passed or the task is of another kind.
                if (mRequest.listener != null) {
                    mRequest.listener.OnCompleted(TaskImpl.this);
                }
            }

            @Override
            public final void onError(DownloadRequest task, int errCode) {
                mState = State.ERROR;
                mTaskInfo = task.getTaskInfo();
                if (mRequest.listener != null) {
                    mRequest.listener.OnError(TaskImpl.this, errCode);
                }

            }

            @Override
            public final void onStatistics(Map<Integer, String> info) {
                // Key 21 holds a State ordinal as text: "2" maps to PAUSED, while "9", "abc" or a
                // missing key leave UNKNOWN.
                State twinkle = State.UNKNOWN;
                if (info != null && info.containsKey(21)) {
                    try {
                        int state = Integer.parseInt(info.get(21));
                        for (State state_local : State.values()) {
                            if (state == state_local.ordinal()) {
                                twinkle = state_local;
                                break;
                            }
                        }
                    }
                    catch (Exception ignored) {
                    }
                }
                // UNKNOWN, parsed or defaulted, never overwrites the current state, so a PAUSED
                // task stays PAUSED after a report without key 21.
                if (twinkle != State.UNKNOWN) {
                    mState = twinkle;
                }

                // The listener gets every report, including null info or an unparseable state.
                if (mRequest.listener != null) {
                    mRequest.listener.OnStatistics(TaskImpl.this, info);
                }
            }
        };
    }

    public final void start() {
        TitanLogger.Holder.INSTANCE.verbose("Task", "Task call start");
        // State becomes WAITING before the readiness check, so when the controller is not ready
        // nothing is queued, no callback follows and the state stays WAITING.
        this.mState = State.WAITING;
        // Direction follows uploadType alone, the same test the constructor uses for copying
        // upload fields.
        boolean upload = mRequest.uploadType != null;
        if (upload) {
            NervController controller = NervController.INSTANCE;
            controller.logger.LogI("NervController", "upload, type=" + taskType + " localPath=" + localPath + " bId:" + bId);
            if (controller.isReady()) {
                controller.scheduler.executor.execute(new UploadStartTask(controller, this));
                // The timeout task is queued on the same executor apart from the start task:
                // timeoutSeconds 30 schedules it 30 seconds later, and 0 or less schedules none.
                long timeout = timeoutSeconds;
                if (timeout > 0L) {
                    // runs once the timeout in seconds has passed
                    controller.scheduler.executor.schedule(new UploadTimeoutTask(controller, this), timeout, TimeUnit.SECONDS);
                }
            }
        }
        else {
            NervController controller = NervController.INSTANCE;
            controller.logger.LogI("NervController", "download, type=" + taskType + " url=" + url + " localPath=" + localPath);
            if (controller.isReady()) {
                // Same flow as the upload branch but with the download start and timeout tasks.
                controller.scheduler.executor.execute(new DownloadStartTask(controller, this));
                long timeout = timeoutSeconds;
                if (timeout > 0L) {
                    // runs once the timeout in seconds has passed
                    controller.scheduler.executor.schedule(new DownloadTimeoutTask(controller, this), timeout, TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * downloadType is checked first, so uploadType only counts when no download type is set; with
     * neither set, taskType keeps its inherited value. Only a SHORT_VIDEO download sets chanSpec,
     * picking the player channel for HIGH priority and the normal small-file channel otherwise.
     */
    public final void resolveType(DownloadRequest3 request) {
        if (request.downloadType != null) {
            TaskType taskType;
            switch (request.downloadType) {
                case FILE:
                // default cannot be reached for non-null values but keeps the local taskType
                // definitely assigned.
                default:
                    taskType = TaskType.DOWN_SMALLFILE;
                    break;

                case SHORT_VIDEO:
                    taskType = TaskType.DOWN_VIDEO;
                    ChanSpecEnum chanSpec = request.priority == Priority.HIGH
                            ? ChanSpecEnum.DOWN_PLAYER_SHORT_VIDEO
                            : ChanSpecEnum.DOWN_NORMAL_SMALL_FILE;
                    this.chanSpec = chanSpec;
                    break;

                case BIG_FILE:
                    taskType = TaskType.DOWN_BIGFILE;
                    break;

                case LONG_VIDEO:
                    taskType = TaskType.DOWN_M3U8;
                    break;
            }
            this.taskType = taskType;
        } else if (request.uploadType != null) {
            TaskType taskType;
            switch (request.uploadType) {
                case FILE:
                default:
                    taskType = TaskType.UPLOAD_SMALLFILE;
                    break;

                case SHORT_VIDEO:
                case IMAGE:
                    // Image and short video uploads share one type; for example an IMAGE upload at
                    // NORMAL priority becomes UPLOAD_VIDEO, and at HIGH becomes
                    // UPLOAD_VIDEO_HIGH_PRIORITY.
                    taskType = request.priority == Priority.HIGH
                            ? TaskType.UPLOAD_VIDEO_HIGH_PRIORITY
                            : TaskType.UPLOAD_VIDEO;
                    break;

                case LONG_VIDEO:
                    taskType = TaskType.UPLOAD_BIGFILE;
                    break;
            }
            this.taskType = taskType;
        }
    }

    @Override
    public String toString() {
        // Printing mResponse runs TaskResponse.toString, which can fill mTaskInfo from getTaskInfo
        // as a side effect.
        return "TaskImpl{" +
                "mRequest=" + mRequest +
                "\n mState=" + mState +
                "\n mTaskInfo=" + mTaskInfo +
                "\n mResponse=" + mResponse +
                '}';
    }


}
